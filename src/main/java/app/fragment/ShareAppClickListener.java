/*
 * Opens the share-the-app screen only after the shared login check on the fragment's context
 * returns true; a false result leaves the click to whatever that check itself did.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.user.share.ShareAppActivity;
import com.belrirel.asmr.frags.MyFragment;

import app.support.UserUtil;

public final class ShareAppClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public ShareAppClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UserUtil.checkLogin(fragment.mContext)) {
            Context context = fragment.mContext;
            context.startActivity(new Intent(context, ShareAppActivity.class));
        }
    }
}
