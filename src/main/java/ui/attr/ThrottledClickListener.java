/*
 * Concrete throttled listener whose throttled click does nothing, so an accepted click only
 * updates lastClickTime.
 */
package ui.attr;

import android.view.View;

import ui.attr.click.AbstractThrottledClickListener;

/**
 * 防抖动的点击事件监听。防止用户快速连续的点击
 */
public class ThrottledClickListener extends AbstractThrottledClickListener {

    @Override
    public void onThrottledClick(View view) {
    }
}
