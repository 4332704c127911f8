package com.privevia.base.util;

import app.core.util.FileUtils;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入），与 FileUtils.dpToPx 相同
     */
    public static int dp2px(float dp) {
        // Only delegates, so any change belongs in FileUtils.dpToPx.
        return FileUtils.dpToPx(dp);
    }
}
