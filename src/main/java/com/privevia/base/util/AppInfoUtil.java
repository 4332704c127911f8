/*
 * Gives the app's version name by delegating to ToastUtil.getVersionName.
 */
package com.privevia.base.util;

import android.content.Context;

import app.util.ToastUtil;

/**
 * 应用信息
 */
public class AppInfoUtil {

    /**
     * 当前应用的版本名，获取失败返回 null；与 ToastUtil.getVersionName 相同
     */
    public static String getVersionName(Context context) {
        return ToastUtil.getVersionName(context);
    }
}
