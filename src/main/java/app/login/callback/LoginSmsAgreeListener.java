/*
 * Positive button of the agreement prompt on the SMS login screen: it closes the dialog and ticks
 * the agreement box, so the next submit passes the agreement check.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.LoginSmsActivity;

public class LoginSmsAgreeListener implements DialogInterface.OnClickListener {
    public final LoginSmsActivity activity;

    public LoginSmsAgreeListener(LoginSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.agreeCheckBox.setChecked(true);
    }
}
