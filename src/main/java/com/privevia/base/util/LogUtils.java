/*
 * Writes debug logs through android.util.Log only while a static switch is on.
 */
package com.privevia.base.util;

import android.util.Log;

/**
 * 日志工具：仅在调试开关打开时输出
 */
public class LogUtils {

    /**
     * Starts as true, so output continues until setIsDebug(false) is called.
     */
    private static boolean isDebug = true;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
