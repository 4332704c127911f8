/*
 * Close button handler for the profile edit screen; it finishes the activity without sending any
 * pending edit.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.PersonalInfoModActivity;

public class PersonalInfoModCloseListener implements View.OnClickListener {

    public final PersonalInfoModActivity activity;

    public PersonalInfoModCloseListener(PersonalInfoModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
