/*
 * Close button handler for the phone change screen; it finishes the activity without submitting
 * the new number.
 */
package app.login.callback;

import android.view.View;

import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;

public class PhoneModCloseListener implements View.OnClickListener {

    public final PersonalInfoModPhoneActivity activity;

    public PhoneModCloseListener(PersonalInfoModPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
