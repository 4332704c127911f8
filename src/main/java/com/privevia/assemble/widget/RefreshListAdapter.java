/*
 * RecyclerView adapter base for lists with a load-more footer row of view type 1. Binding goes
 * through SuperViewHolder. The footer row switches its progress, have-more and no-more sections by
 * footerState, and every other row goes to the subclass's onBindItem. A non-empty payload list
 * skips the full bind and calls onPartialBind instead.
 */
package com.privevia.assemble.widget;

import app.util.Logger;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.base.R;

import java.util.List;

/**
 * Adapter whose rows include a load-more footer (view type 1).
 */
public abstract class RefreshListAdapter<T> extends RecyclerView.Adapter {
    public int footerState;//底部状态

    /**
     * Incremented on each onCreateViewHolder call and logged with the running total.
     */
    public int createCount = 0;

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        createCount++;
        Logger.debug("RefreshListAdapter onCreateViewHolder 创建了 " + createCount + " 次");
        // 1: footer row
        if (viewType == 1) {
            throw null;
        }
        getLayoutResId();
        throw null;
    }

    /**
     * Layout for ordinary rows, requested during holder creation.
     */
    public abstract int getLayoutResId();


    public void onBindViewHolder(@NonNull SuperViewHolder holder,
                                 int position) {
        if (holder.viewType == 1) {
            View progressBar = holder.findView(R.id.layout_loading);
            View tvLoadingMore = holder.findView(com.belrirel.asmr.R.id.layout_have_more);
            tvLoadingMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            View tvNoMore = holder.findView(R.id.layout_no_more);
            // Values other than 1 to 4 leave the footer sections as they were.
            switch (footerState) {
                case 1: // loading
                    // This first write is overridden at the end of the case, so only the progress
                    // section ends up visible.
                    tvNoMore.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    tvLoadingMore.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.GONE);
                    break;
                case 2: // has more
                    tvNoMore.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvLoadingMore.setVisibility(View.VISIBLE);
                    tvNoMore.setVisibility(View.GONE);
                    break;
                case 3: // no more
                    tvNoMore.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tvLoadingMore.setVisibility(View.GONE);
                    tvNoMore.setVisibility(View.VISIBLE);
                    break;
                case 4: // hidden
                    // Only the no-more section is changed; progress and have-more keep whatever an
                    // earlier bind left on this recycled holder.
                    tvNoMore.setVisibility(View.GONE);
                    break;
            }
        } else {
            onBindItem(holder, position);
        }
    }

    /**
     * Called for every holder whose viewType is not 1, with the adapter position passed through
     * unchanged.
     */
    public abstract void onBindItem(SuperViewHolder holder, int position);


    /**
     * Hook for payload updates; empty here, so payload-only changes leave the row as it is unless
     * a subclass overrides it.
     */
    public void onPartialBind() {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The framework entry point casts, so every holder this adapter creates must be a
        // SuperViewHolder or binding throws ClassCastException.
        onBindViewHolder((SuperViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        SuperViewHolder superHolder = (SuperViewHolder) holder;
        // An empty payload list means a full rebind; any payload, such as one from
        // notifyItemChanged with a payload, goes to onPartialBind, which gets neither position nor
        // payloads.
        if (payloads.isEmpty()) {
            onBindViewHolder(superHolder, position);
        } else {
            onPartialBind();
        }
    }
}
