/*
 * Negative button of the agreement prompt; it only closes the dialog, leaving the box unticked and
 * no login sent.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.LoginPwActivity;

public class LoginPwDisagreeListener implements DialogInterface.OnClickListener {

    public LoginPwDisagreeListener(LoginPwActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
