/*
 * Close button handler for the personal info screen. Finishing the activity is its only action, so
 * no user data is saved or cleared.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.PersonalInfoActivity;

public class PersonalInfoCloseClickListener implements View.OnClickListener {

    public final PersonalInfoActivity activity;

    public PersonalInfoCloseClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
