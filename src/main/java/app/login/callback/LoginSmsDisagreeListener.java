/*
 * Negative button of the agreement prompt on the SMS screen; it only closes the dialog and leaves
 * the box unticked.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.LoginSmsActivity;

public class LoginSmsDisagreeListener implements DialogInterface.OnClickListener {
    public LoginSmsDisagreeListener(LoginSmsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
