/*
 * Close button handler for the SMS login screen; it finishes the activity and never calls the
 * pending login callback.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.LoginSmsActivity;

public class LoginSmsCloseListener implements View.OnClickListener {
    public final LoginSmsActivity activity;

    public LoginSmsCloseListener(LoginSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
