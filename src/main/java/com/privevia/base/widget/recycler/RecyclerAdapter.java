/*
 * A generic RecyclerView adapter that owns its item list and uses each item's layout id as its
 * view type. onCreateViewHolder inflates that layout, hands it to the subclass's holder factory
 * and attaches click and long-click listeners that look up the item when tapped. ViewHolder keeps
 * a link back to its adapter so updateData can write a changed item into the list and rebind it.
 */
package com.privevia.base.widget.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表 Adapter：getItemViewType 返回的布局 id 即 viewType，由 Adapter 负责 inflate；
 * 点击/长按条目回调 AdapterListener
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>> {

    /**
     * Owned by the adapter and never swapped out. replace refills it in place, and getItems hands
     * out the same instance.
     */
    private final List<Data> mDataList = new ArrayList<>();

    private AdapterListener<Data> mListener;

    @Override
    public int getItemViewType(int position) {
        // Items that return the same layout id share one pool of recycled holders.
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * 返回该条目的布局 id，同时作为 viewType
     */
    @LayoutRes
    public abstract int getItemViewType(int position, Data data);

    /**
     * 用 inflate 好的条目布局创建 ViewHolder
     */
    public abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is inflated as a layout resource. This only works because getItemViewType
        // returns layout ids.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        // Links the holder to this adapter so updateData can reach mDataList.
        holder.mAdapter = this;
        // Listeners are attached once per holder. The position is read at tap time, so a recycled
        // or moved holder reports the item it shows now.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION while the holder is being removed or an
                // update is pending, and such taps are ignored.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(holder, mDataList.get(position));
                }
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemLongClick(holder, mDataList.get(position));
                    // Returning true consumes the long press so no click follows. With no listener
                    // it returns false and the system handles the press normally.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) {
        // Stores the item in mData before onBind runs, so onBind and later taps see the same item.
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 当前数据（可直接修改，修改后自行 notify）
     */
    public List<Data> getItems() {
        return mDataList;
    }

    /**
     * 用新数据替换全部数据并刷新，null 视为空列表
     */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // A full refresh, so RecyclerView runs no item animations.
        notifyDataSetChanged();
    }

    /**
     * 同 replace
     */
    public void setDataList(List<Data> dataList) {
        replace(dataList);
    }

    public void setListener(AdapterListener<Data> listener) {
        this.mListener = listener;
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        /**
         * The last item bound to this holder.
         */
        public Data mData;
        public View mView;
        // 所属 Adapter，updateData 时同步列表中的数据
        private RecyclerAdapter<Data> mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
        }

        /**
         * Package-private. It is called from onBindViewHolder and updateData.
         */
        void bind(Data data) {
            this.mData = data;
            onBind(data);
        }

        /**
         * 绑定数据到控件
         */
        public abstract void onBind(Data data);

        /**
         * 数据变化后刷新本条目：同步到 Adapter 的列表并重新绑定
         */
        public void updateData(Data data) {
            int position = getAdapterPosition();
            // Writes into the list only for a valid in-range position. For example, a holder at
            // position 3 of 5 replaces item 3 and then rebinds. Otherwise only the view is
            // rebound. No notify call is made either way.
            if (mAdapter != null && position != RecyclerView.NO_POSITION
                    && position < mAdapter.mDataList.size()) {
                mAdapter.mDataList.set(position, data);
            }
            bind(data);
        }
    }

    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);

        void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * AdapterListener 的默认实现，子类只覆写需要的回调
     */
    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {
        @Override
        public void onItemClick(RecyclerAdapter.ViewHolder holder, Data data) {
            // 默认不处理点击
        }

        @Override
        public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data) {
            // 默认不处理长按
        }
    }
}
