/*
 * Base RecyclerView adapter that keeps its rows in a list, inflates one layout chosen by the
 * subclass for every row, and passes binding to the subclass through convert with a
 * SuperViewHolder. Subclasses supply getLayoutId and convert, and setItems replaces the rows and
 * refreshes the whole list.
 */
package com.privevia.assemble.recyclerview;

import app.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter {

    public Context context;
    public List<T> items = new ArrayList<>();
    public LayoutInflater inflater;

    public abstract int getLayoutId();

    public abstract void convert(SuperViewHolder holder, int position);

    public ListBaseAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null collection is ignored: the current rows stay and no refresh is sent. Otherwise the
     * new contents go into the existing list.
     */
    public void setItems(Collection<T> itemList) {
        if (itemList == null) {
            return;
        }
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built from the same layout.
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createViewHolder.
        convert((SuperViewHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SuperViewHolder superViewHolder=(SuperViewHolder)holder;
        // Only a full bind with no payloads calls convert. A partial update goes to
        // onPayloadUpdate, which gets neither holder nor position and does nothing by default.
        if (payloads.isEmpty()) {
            convert(superViewHolder,position);
        } else {
            onPayloadUpdate();
        }
    }

    public void onPayloadUpdate() {

    }

    public int createdCount = 0;

    public SuperViewHolder createViewHolder(ViewGroup parent){
        // attachToRoot is false because RecyclerView attaches the row itself. The parent still
        // supplies the layout params.
        View itemView = inflater.inflate(getLayoutId(), parent, false);
        SuperViewHolder vh = new SuperViewHolder(itemView);
        Logger.log("onCreateViewHolder 创建了 " + (++createdCount) + " 次");
        return vh;
    }

}
