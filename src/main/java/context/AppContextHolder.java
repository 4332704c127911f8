/*
 * Holds one Context in a static field for code across the app.
 */
package context;

import android.content.Context;

/**
 * 上下文持有类
 */
public class AppContextHolder {
    public static Context context;
}
