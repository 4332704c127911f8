/*
 * Close button handler for the password login screen; it finishes the activity and never calls the
 * pending login callback.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.LoginPwActivity;

public class LoginPwCloseListener implements View.OnClickListener {
    public final LoginPwActivity activity;

    public LoginPwCloseListener(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
