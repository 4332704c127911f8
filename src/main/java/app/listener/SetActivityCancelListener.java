package app.listener;

import android.content.DialogInterface;

import com.belrirel.asmr.activity.SetActivity;

/**
 * Cancel button handler with no other action than closing the dialog (CustomDialog leaves that
 * to its listeners).
 */
public class SetActivityCancelListener implements DialogInterface.OnClickListener {
    public SetActivityCancelListener(SetActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
