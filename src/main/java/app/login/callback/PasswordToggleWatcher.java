/*
 * Text watcher for the password field on the password login screen. It shows the visibility check
 * box only while the field holds text and sets it to GONE once the field is empty.
 */
package app.login.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privevia.user.login.ui.LoginPwActivity;

public class PasswordToggleWatcher implements TextWatcher {

    public final LoginPwActivity activity;

    public PasswordToggleWatcher(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the whole text length rather than the change counts, so pasting or clearing all at
        // once behaves like typing.
        if (s.length() > 0) {
            activity.pwVisibleCheckBox.setVisibility(View.VISIBLE);
        } else {
            activity.pwVisibleCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
