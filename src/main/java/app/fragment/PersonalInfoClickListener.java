/*
 * Opens the personal information screen only when the shared login check on the fragment's context
 * returns true; otherwise the click does nothing beyond what that check itself does.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.user.login.ui.PersonalInfoActivity;
import com.belrirel.asmr.frags.MyFragment;

import app.support.UserUtil;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public PersonalInfoClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (UserUtil.checkLogin(fragment.mContext)) {
            Context context = fragment.mContext;
            context.startActivity(new Intent(context, PersonalInfoActivity.class));
        }
    }
}
