/*
 * Base RecyclerView adapter that keeps its items in a list and uses each item's layout resource id
 * as its view type. It routes clicks and long clicks to one listener. onCreateViewHolder inflates
 * the layout given by the view type, asks the subclass for a holder, tags the root view with that
 * holder and registers the adapter as its click handlers. onBindViewHolder stores the item in the
 * holder, then calls onBind. On a click, the adapter reads the holder back from the tag and looks
 * up the item at the holder's current adapter position.
 */
package com.privevia.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrirel.asmr.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter implements
        View.OnClickListener,
        View.OnLongClickListener {
    public List<Data> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Subclasses return a layout id here, which onCreateViewHolder inflates directly, so items
        // with the same layout are recycled together.
        return getItemViewType(position,items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh=(ViewHolder)holder;
        Data data=items.get(position);
        // Storing the item on the holder before onBind lets subclass code read holder.data
        // afterwards.
        vh.data=data;
        vh.onBind(data);
    }

    @Override
    public void onClick(View v) {
       if (listener!=null){
           ViewHolder holder=(ViewHolder) v.getTag(R.id.tag_recycler_holder);
           // The position is read at click time rather than captured at bind, so earlier inserts
           // and removals still map to the right item; NO_POSITION makes the click a no-op.
           int adapterPosition= holder.getAdapterPosition();
           if (adapterPosition==RecyclerView.NO_POSITION) return;
           Data data=items.get(adapterPosition);
           listener.onItemClick(holder,data);
       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View root=inflater.inflate(viewType,parent,false);
        ViewHolder viewHolder=createViewHolder(root,viewType);
        // This tag is how onClick and onLongClick get from the clicked view back to its holder.
        root.setTag(R.id.tag_recycler_holder,viewHolder);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        return viewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener received the event, so the long press stays unconsumed
        // without a listener or with NO_POSITION.
        if (listener!=null){
            ViewHolder holder=(ViewHolder) v.getTag(R.id.tag_recycler_holder);
            int adapterPosition= holder.getAdapterPosition();
            if (adapterPosition==RecyclerView.NO_POSITION) return false;
            Data data=items.get(adapterPosition);
            listener.onItemLongClick(holder,data);
            return true;
        }
        return false;
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
       public Data data;
        public ViewHolder(View view){
             super(view);
        }
        public abstract  void onBind(Data data);
    }
   /**
    * Null by default; with no listener, clicks are ignored and long clicks return false.
    */
   public ItemEventListener<Data> listener=null;

    @LayoutRes
    public abstract int getItemViewType(int position, Data data);

    public abstract ViewHolder<Data> createViewHolder(View root, int type);

    public interface ItemEventListener<Data> {
        void onItemClick(ViewHolder<Data> holder,Data data);

        void onItemLongClick(ViewHolder<Data> holder,Data data);
    }
}
