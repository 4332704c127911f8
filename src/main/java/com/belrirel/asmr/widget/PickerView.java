/*
 * Draws a vertical wheel of strings. The row nearest scrollPos sits at the centre, and rows shrink
 * and fade toward the edges, with optional wrap-around. A drag changes scrollPos directly, a fast
 * release hands off to an OverScroller fling, and a tap or slow release starts a short snap.
 * computeScroll advances the scroller each frame. Scroller motions end in settle, which aligns
 * scrollPos to a row and reports a changed index. setSelected and setDataList move the wheel
 * without reporting, so the listener hears only touch-driven changes.
 */
package com.belrirel.asmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical number wheel: shows five rows with the selected one in the middle, scrolls by drag and
 * fling and always comes to rest on a row, which is then reported to the OnSelectListener.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    /**
     * onSizeChanged divides the height by this count to get rowHeight.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    private List<String> dataList = new ArrayList<>();
    private boolean canScrollLoop = true;
    private OnSelectListener onSelectListener;

    private int selectedIndex;
    /**
     * Zero until the first layout. onSizeChanged then makes it at least 1.
     */
    private int rowHeight;
    // Scroll position in pixels: row i is centred when scrollPos == i * rowHeight
    private int scrollPos;
    private float lastY;
    private boolean dragging;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> list) {
        // The list is copied, so later edits to the caller's list do not reach the wheel.
        dataList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        scroller.forceFinished(true);
        // Clamps the old index into the new list without notifying the listener. For example, 7
        // with 3 items gives 2. With an empty list, min(7, -1) is -1, and max(0, -1) gives 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, dataList.size() - 1));
        // Before layout, rowHeight is 0, so this is 0. onSizeChanged recomputes it.
        scrollPos = selectedIndex * rowHeight;
        invalidate();
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Moves the wheel to the row at index without notifying the listener.
     */
    public void setSelected(int index) {
        // Out-of-range indexes are ignored, including the -1 that indexOf returns for text not in
        // the list.
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        scroller.forceFinished(true);
        selectedIndex = index;
        scrollPos = index * rowHeight;
        invalidate();
    }

    /**
     * Moves the wheel to the first row showing text without notifying the listener.
     */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 500 gives rows of 100. Heights under 5 give 1, which keeps
        // later divisions by rowHeight defined.
        rowHeight = Math.max(1, h / VISIBLE_ROWS);
        scroller.forceFinished(true);
        // Keeps the same row centred after a resize and drops any fling in progress.
        scrollPos = selectedIndex * rowHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0 || rowHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxTextSize = rowHeight * 0.55f;
        // Row closest to the centre line. scrollPos 250 with rowHeight 100 gives round(2.5) = 3.
        int centerRow = Math.round((float) scrollPos / rowHeight);
        // half is 3, so seven rows are drawn: the five visible ones and one partly shown past each
        // edge.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = centerRow - half; row <= centerRow + half; row++) {
            int index = row;
            if (canScrollLoop) {
                // Wraps negative rows too. Row -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
                index = ((row % size) + size) % size;
            } else if (row < 0 || row >= size) {
                continue;
            }
            float distance = row * rowHeight - scrollPos;
            // 0 at the centre, 1 at the top or bottom edge
            float ratio = Math.min(1f, Math.abs(distance) / (rowHeight * (VISIBLE_ROWS / 2f)));
            // Text shrinks to 60% and alpha drops to 30% at the edges. Ratio 0.4 gives 0.84 of the
            // full size and alpha (int)(255 × 0.72) = 183.
            paint.setTextSize(maxTextSize * (1f - 0.4f * ratio));
            paint.setColor(row == centerRow ? Color.parseColor("#FF212121") : Color.parseColor("#FF9E9E9E"));
            // Must follow setColor, which overwrites the paint's alpha.
            paint.setAlpha((int) (255 * (1f - 0.7f * ratio)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent + descent shifts the baseline down
            // and centres the glyphs on the row's line.
            float baseline = centerY + distance - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll, the event goes to default View handling.
        if (dataList.isEmpty() || rowHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                // Stops a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastY - event.getY();
                // lastY is not updated below the slop, so small moves add up until the drag
                // starts.
                if (!dragging && Math.abs(dy) < touchSlop) {
                    break;
                }
                dragging = true;
                lastY = event.getY();
                scrollPos = clamp(scrollPos + Math.round(dy));
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // Negated because an upward finger motion has negative Y velocity but must
                    // increase scrollPos. The bounds match clamp.
                    scroller.fling(0, scrollPos, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    // A tap above or below the centre moves that row into the middle
                    int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    // For example, with height 500 and rowHeight 100, a tap at y 430 gives
                    // round(1.8) = 2 rows. At scrollPos 300 the target is (3 + 2) × 100 = 500.
                    snapTo(clamp(Math.round((float) scrollPos / rowHeight + rows) * rowHeight));
                    performClick();
                } else {
                    // A slow drag release snaps to the nearest row.
                    snapTo(nearestRowPos(scrollPos));
                }
                recycleTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also snaps, so the wheel is not left between rows.
                snapTo(nearestRowPos(scrollPos));
                recycleTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // Only runs while a fling or snap is in flight; when it ends the wheel rests on a row.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        scrollPos = scroller.getCurrY();
        // Keeps redrawing each frame while the scroller is still moving.
        if (!scroller.isFinished()) {
            invalidate();
            return;
        }
        // A fling stops wherever deceleration ends, often between rows, so a snap follows. A snap
        // ends exactly on its target, so settle runs next.
        int target = nearestRowPos(scrollPos);
        if (target != scrollPos) {
            snapTo(target);
        } else {
            settle();
        }
    }

    private void snapTo(int target) {
        if (target == scrollPos) {
            // No animation would start here, and computeScroll would never call settle, so settle
            // runs directly.
            settle();
            return;
        }
        // 200 ms animation from the current position to the target.
        scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
        postInvalidateOnAnimation();
    }

    // Called once the wheel rests on a row: normalises a looped position and reports a change.
    private void settle() {
        int size = dataList.size();
        int row = Math.round((float) scrollPos / rowHeight);
        // For example, looping with 10 items at rowHeight 100, scrollPos -300 gives row -3 and
        // index 7, so scrollPos becomes 700 and a looped wheel stays near its base range.
        int index = canScrollLoop ? ((row % size) + size) % size : Math.max(0, Math.min(row, size - 1));
        scrollPos = index * rowHeight;
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectListener != null) {
                // Reported only when the index changes. Landing again on the same row is silent.
                onSelectListener.onSelect(this, dataList.get(index));
            }
        }
        invalidate();
    }

    private int nearestRowPos(int pos) {
        // Rounds to the nearest row, then keeps the result inside the scroll bounds.
        return clamp(Math.round((float) pos / rowHeight) * rowHeight);
    }

    private int clamp(int pos) {
        return Math.max(minScroll(), Math.min(pos, maxScroll()));
    }

    private int minScroll() {
        // Looping leaves the range effectively open. Otherwise scrolling stops at row 0 and the
        // last row.
        return canScrollLoop ? Integer.MIN_VALUE / 4 : 0;
    }

    private int maxScroll() {
        return canScrollLoop ? Integer.MAX_VALUE / 4 : (dataList.size() - 1) * rowHeight;
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulled after recycling so the next touch obtains a fresh tracker.
            velocityTracker = null;
        }
    }
}
