/*
 * Agree button of the privacy prompt on the WeChat login screen. It closes the dialog and ticks
 * the agreement box, so the next tap on the login button goes on to WeChat authorization.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.LoginWXActivity;

public class PrivacyAgreeListener implements DialogInterface.OnClickListener {
    public final LoginWXActivity activity;

    public PrivacyAgreeListener(LoginWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.agreeCheckBox.setChecked(true);
    }
}
