/*
 * Reports a tap as too fast when it comes within 500 ms of the last accepted tap. Rejected taps
 * leave the shared timestamp unchanged.
 */
package app.util;

import android.os.SystemClock;

/**
 * 防快速连点
 *
 */
public class ClickThrottle {

    public static long lastClickTime;//上次点击的时间

    public static boolean isFastClick() {
        long currentTime = SystemClock.uptimeMillis();//当前系统时间
        // Taps at t, t+300 and t+600 ms give false, true, false, because only the tap at t updated
        // lastClickTime.
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
