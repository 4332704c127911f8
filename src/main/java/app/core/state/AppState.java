package app.core.state;

import android.content.Context;

public class AppState
{
    /**
     * 全局Context
     */
    public static Context appContext;

    /**
     * Static and unsynchronized; starts false and is shared by every subclass.
     */
    public static boolean initialized = false;
}
