/*
 * Close button handler for the WeChat login screen. It only finishes the activity and reports no
 * login result to any callback.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.LoginWXActivity;

public class LoginWXCloseClickListener implements View.OnClickListener {

    public final LoginWXActivity activity;

    public LoginWXCloseClickListener(LoginWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
