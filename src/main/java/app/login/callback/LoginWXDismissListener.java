/*
 * Decline button of the privacy prompt on the WeChat login screen. It only dismisses the dialog
 * and leaves the agreement box unchecked.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.LoginWXActivity;

public class LoginWXDismissListener implements DialogInterface.OnClickListener {

    public LoginWXDismissListener(LoginWXActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
