package app.main.core.listener;

import android.view.View;

import com.privevia.assemble.base.H5WebviewActivity;
import com.belrirel.asmr.activity.SetActivity;

/**
 * Opens the privacy policy page (the one the splash consent dialog links) in the in-app web view.
 */
public final class PrivacyPolicyListener implements View.OnClickListener {
    public final SetActivity activity;

    public PrivacyPolicyListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This address is fixed here, while the user agreement comes from PageUrls; both must
        // match what the splash dialog links.
        H5WebviewActivity.start(activity, "http://cms.contentserver.example/content/page?id=263");
    }
}
