/*
 * Close button handler for the password change screen; it finishes the activity without sending
 * the entered password.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.PersonalInfoModPassActivity;

public class PersonalInfoModPassCloseListener implements View.OnClickListener {
    public final PersonalInfoModPassActivity activity;

    public PersonalInfoModPassCloseListener(PersonalInfoModPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
