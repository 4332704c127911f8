/*
 * Scroller that runs every scroll for a fixed duration set at construction and ignores any
 * duration the caller passes. The constructor always replaces the 800 initializer with its
 * argument.
 */
package ui.attr;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定滚动时长
 */
public class FixedDurationScroller extends Scroller {

    public int duration = 800;

    public FixedDurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 忽略外部的duration，按照我们自己设定的时间进行滚动。
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Scroller would run the four-argument form with its default duration, so this override
        // applies the fixed one as well.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
