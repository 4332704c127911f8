/*
 * Drops any click that comes within one second of the last accepted click and passes the rest to
 * onThrottledClick.
 */
package ui.attr.click;

import android.view.View;

/**
 * 防抖动的点击事件监听。防止用户快速连续的点击
 */
public abstract class AbstractThrottledClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // 判断点击是否在1秒之内
        if (currentTime - lastClickTime > 1000) { // 1000毫秒 = 1秒
            lastClickTime = currentTime;
            onThrottledClick(view);
        }
    }

    /**
     * 具体的点击事件由实现类提供
     */
    public abstract void onThrottledClick(View view);
}
