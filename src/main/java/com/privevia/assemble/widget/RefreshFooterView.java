/*
 * Footer for a refreshable list, inflated from a layout with loading, have-more and no-more
 * sections. Only the have-more section is kept in a field and wired. Its clicks go to a
 * RefreshFooterClickListener built with this view, which can read the callback stored by
 * setOnViewClickListener.
 */
package com.privevia.assemble.widget;

import app.widget.RefreshFooterClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrirel.asmr.R;

/**
 *========================================
 * 刷新 位于底部的view
 *
 *========================================
 */
public class RefreshFooterView extends RelativeLayout {

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout.inflate(this.getContext(), R.layout.bm_layout_refresh_footer, this);
        View loadingView = this.findViewById(com.privevia.base.R.id.layout_loading);
        haveMoreView = this.findViewById(R.id.layout_have_more);
        // The listener is attached in the constructor, so a click that arrives before
        // setOnViewClickListener finds viewClickListener still null.
        haveMoreView.setOnClickListener(new RefreshFooterClickListener(this));
        View noMoreView = this.findViewById(com.privevia.base.R.id.layout_no_more);
    }

    public View haveMoreView;


    /**
     * Holds a single callback; a later set replaces it, and passing null clears it.
     */
    public OnViewClickListener viewClickListener;

    public void setOnViewClickListener(OnViewClickListener l) {
        viewClickListener = l;
    }

    public interface OnViewClickListener {
        void onClick();
    }

}
