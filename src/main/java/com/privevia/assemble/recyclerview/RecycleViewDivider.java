/*
 * Item decoration that adds no space around any child. On each draw pass it walks the visible
 * children and works out a vertical span from the list's padded top to its padded bottom, and an x
 * position just past each child's right margin.
 */
package com.privevia.assemble.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A zero rect leaves every child flush against its neighbours.
        outRect.set(0,0,0,0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int dividerTop = parent.getPaddingTop();
        int dividerBottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int dividerLeft = child.getRight() + params.rightMargin;

        }
    }
}
