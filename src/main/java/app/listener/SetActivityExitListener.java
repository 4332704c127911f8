/*
 * Logout confirm handler for the settings screen: it closes the dialog, clears the cached login
 * through UserHelper, then finishes the settings activity.
 */
package app.listener;

import android.content.DialogInterface;

import app.user.util.UserHelper;
import com.belrirel.asmr.activity.SetActivity;

public class SetActivityExitListener implements DialogInterface.OnClickListener {
    public final SetActivity activity;

    public SetActivityExitListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before finish keeps the dialog's window from outliving the activity.
        dialog.dismiss();
        UserHelper.resetLoginCache();
        activity.finish();
    }
}
