/*
 * Scroll listener that, after each scroll, stores the adapter position of the last fully visible
 * item in lastVisiblePosition. onScrolled picks the lookup by layout manager type. A staggered
 * grid reports one position per span, and the largest is kept. Grids and linear lists report a
 * single position.
 */
package com.privevia.assemble.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 *================================================
 * RecyclerView 滚动监听
 *
 *================================================
 */
@Deprecated
public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    //得到最后一个条目的position
    public int lastVisiblePosition;
    /**
     * One slot per span, allocated on the first staggered scroll and then reused; allocated again
     * when the span count changes.
     */
    public int[] lastPositions;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager attached, this line throws NullPointerException on the first
        // state change.
        int childCount = layoutManager.getChildCount();
        int itemCount= layoutManager.getItemCount();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //根据列的角标得到最近一行的position
            if (lastPositions == null || lastPositions.length != staggeredGridLayoutManager.getSpanCount()) {
                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            // Fills one slot per span; a span with no fully visible item reports
            // RecyclerView.NO_POSITION (-1).
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            //得到瀑布流中最靠近底部的item
            int mLastVisibleItemPosition = lastPositions[0];
            // Takes the maximum. For example, spans reporting [7, 9, -1] give 9, and if every span
            // reports -1 the result is -1.
            for (int i = 1; i < lastPositions.length; i++) {
                if (lastPositions[i] > mLastVisibleItemPosition) {
                    mLastVisibleItemPosition = lastPositions[i];
                }
            }
            lastVisiblePosition = mLastVisibleItemPosition;
        } else if (layoutManager instanceof GridLayoutManager) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so grids are caught by this
            // branch first; both branches call the same lookup.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //得到最后一个复全显示的item
            lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        }else if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //得到最后一个复全显示的item
            lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        }else{
            // Any other manager, or none at all (null fails every instanceof), throws here from
            // inside the scroll callback.
            throw new RuntimeException("Unsupported LayoutManager.");
        }
    }
}
