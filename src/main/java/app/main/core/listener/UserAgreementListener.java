package app.main.core.listener;

import android.view.View;

import app.url.PageUrls;

import com.privevia.assemble.base.H5WebviewActivity;
import com.belrirel.asmr.activity.SetActivity;

/**
 * Opens the user agreement page (the one the splash consent dialog links) in the in-app web view.
 */
public final class UserAgreementListener implements View.OnClickListener {
    public final SetActivity activity;

    public UserAgreementListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taken from PageUrls, so it stays the page the splash consent dialog links.
        H5WebviewActivity.start(activity, PageUrls.userAgreementUrl);
    }
}
