/*
 * Forwards clicks to the footer view's viewClickListener. The listener is read at click time, so
 * one set later still receives clicks, and a click with no listener set is ignored.
 */
package app.widget;

import android.view.View;

import com.privevia.assemble.widget.RefreshFooterView;

public class RefreshFooterClickListener implements View.OnClickListener {

    public final RefreshFooterView footerView;

    public RefreshFooterClickListener(RefreshFooterView pw) {
        super();
        footerView = pw;
    }

    @Override
    public void onClick(View v) {
        RefreshFooterView.OnViewClickListener listener = footerView.viewClickListener;
        if (listener != null) {
            listener.onClick();
        }
    }
}
