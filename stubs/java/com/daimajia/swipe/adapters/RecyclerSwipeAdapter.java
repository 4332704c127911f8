// Stand-in for daimajia AndroidSwipeLayout's RecyclerSwipeAdapter (served only for the old support
// library), written from its callers in this app (app.reminder.adapter); not the real library. The
// subclasses call none of its swipe members, so it is a plain androidx RecyclerView adapter; its type
// parameter is unbounded because they name it as Object.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
