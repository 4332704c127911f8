/*
 * Each click passes a fixed page address and the fragment's stored context to the in-app web
 * view's start helper, with no login check first.
 */
package app.fragment;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.belrirel.asmr.frags.MyFragment;

/**
 * Opens the online service page in the in-app web view.
 */
public final class OnlineServiceClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public OnlineServiceClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        H5WebviewActivity.start(fragment.mContext, "http://cms.example/content/page?id=268");
    }
}
