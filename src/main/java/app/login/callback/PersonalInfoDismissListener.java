/*
 * Dialog button handler for the personal info screen whose only effect is to dismiss the dialog.
 * The activity argument is accepted but not kept.
 */
package app.login.callback;

import android.content.DialogInterface;

import com.privevia.user.login.ui.PersonalInfoActivity;

public class PersonalInfoDismissListener implements DialogInterface.OnClickListener {
    public PersonalInfoDismissListener(PersonalInfoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
