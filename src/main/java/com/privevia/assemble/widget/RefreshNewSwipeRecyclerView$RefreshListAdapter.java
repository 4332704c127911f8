/*
 * Adapter base for swipe-enabled lists with a load-more footer row of view type 1. Rows bind
 * through RefreshNewSwipeRecyclerView$SwipeSuperViewHolder, whose findView looks each id up once
 * and caches it. The footer row shows sections according to footerState; other rows go to
 * onBindItem. A non-empty payload list goes to onPartialBind instead.
 */
package com.privevia.assemble.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.base.R;

import java.util.List;

/**
 * Swipe-capable adapter whose rows include a load-more footer (view type 1).
 */
public abstract class RefreshNewSwipeRecyclerView$RefreshListAdapter<T> extends RecyclerView.Adapter {
    public int footerState;//底部状态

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
        // 1: footer row
        if (viewType == 1) {
            throw null;
        }
        getLayoutResId();
        throw null;
    }

    /**
     * Layout for ordinary rows, requested while creating holders.
     */
    public abstract int getLayoutResId();


    public void onBindViewHolder(@NonNull RefreshNewSwipeRecyclerView$SwipeSuperViewHolder holder,
                                 int position) {
        if (holder.viewType == 1) {
            // Lookups go through the holder's cache, so rebinding a recycled footer does not
            // search the view tree again.
            View progressBar = holder.findView(R.id.layout_loading);
            View tvLoadingMore = holder.findView(com.belrirel.asmr.R.id.layout_have_more);
            tvLoadingMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            View tvNoMore = holder.findView(R.id.layout_no_more);
            // A footerState outside 1 to 4 changes nothing on the footer.
            switch (footerState) {
                case 1: // loading
                    // Set again to GONE further down this case, so in the loading state only the
                    // progress section shows.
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
                    // Hidden state touches only the no-more section; the other two keep their
                    // state from the previous bind of this holder.
                    tvNoMore.setVisibility(View.GONE);
                    break;
            }
        } else {
            onBindItem(holder, position);
        }
    }

    /**
     * Receives each holder whose viewType is not 1, at its unchanged adapter position.
     */
    public abstract void onBindItem(RefreshNewSwipeRecyclerView$SwipeSuperViewHolder holder, int position);


    public void onPartialBind() {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts unconditionally, so holders must be the swipe holder type or binding throws
        // ClassCastException.
        onBindViewHolder((RefreshNewSwipeRecyclerView$SwipeSuperViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        RefreshNewSwipeRecyclerView$SwipeSuperViewHolder swipeHolder = (RefreshNewSwipeRecyclerView$SwipeSuperViewHolder) holder;
        // No payloads means a full bind; with payloads the position and payload data are not
        // forwarded to onPartialBind.
        if (payloads.isEmpty()) {
            onBindViewHolder(swipeHolder, position);
        } else {
            onPartialBind();
        }
    }
}
