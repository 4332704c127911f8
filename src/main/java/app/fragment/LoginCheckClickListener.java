/*
 * Runs the shared login check on the fragment's context and ignores its result, so the click does
 * only what that check itself does.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.MyFragment;

import app.support.UserUtil;

public final class LoginCheckClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public LoginCheckClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        UserUtil.checkLogin(fragment.mContext);
    }
}
