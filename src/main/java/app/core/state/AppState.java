/*
 * Process-wide static holders for the app Context, the https switch and an initialization flag.
 */
package app.core.state;

import android.content.Context;

public class AppState
{
    /**
     * 全局Context
     */
    public static Context context;

    /**
     * 是否以 https 访问服务器（MyApp 设置）
     */
    public static boolean httpsEnabled;

    public static boolean initialized = false;
}
