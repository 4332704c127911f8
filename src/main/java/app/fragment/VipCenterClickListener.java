/*
 * Sends a logged-out user through the shared login check and a logged-in user straight to the VIP
 * centre; the user helper's login state decides the branch, not the check's return value.
 */
package app.fragment;

import app.user.util.UserHelper;

import android.view.View;

import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.frags.MyFragment;

import app.support.UserUtil;

public final class VipCenterClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public VipCenterClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!UserHelper.isLoggedIn()) {
            UserUtil.checkLogin(fragment.mContext);
        } else {
            VipCenterActivity.start(fragment.mContext);
        }
    }
}
