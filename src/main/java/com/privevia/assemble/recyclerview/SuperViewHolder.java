/*
 * View holder that caches child views by id, so a view that has been found is reused on later
 * lookups instead of being searched for again.
 */
package com.privevia.assemble.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    public int viewType;
    public SparseArray<View> views;

    public SuperViewHolder(View itemView) {
        super(itemView);
        views=new SparseArray<>();
    }

    public <T extends View> T findView(int viewId){
        View view=views.get(viewId);
        if(view == null) {
            // A missing id stores null, so it is searched for again on the next call.
            view=itemView.findViewById(viewId);
            views.put(viewId,view);
        }
        return (T)view;
    }
}
