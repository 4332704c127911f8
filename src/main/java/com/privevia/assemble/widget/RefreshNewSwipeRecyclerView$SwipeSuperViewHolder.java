package com.privevia.assemble.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;

public class RefreshNewSwipeRecyclerView$SwipeSuperViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
    public SparseArray<View> views;
    public int viewType;

    /**
     * Looks an id up in itemView once and caches it. The cast is unchecked, so a wrong T fails at
     * the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    protected RefreshNewSwipeRecyclerView$SwipeSuperViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }
}
