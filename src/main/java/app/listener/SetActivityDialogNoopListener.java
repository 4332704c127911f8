package app.listener;

import android.content.DialogInterface;

import com.belrirel.asmr.activity.SetActivity;

/**
 * Dialog button handler that does nothing but close the dialog (CustomDialog leaves that to its
 * listeners).
 */
public class SetActivityDialogNoopListener implements DialogInterface.OnClickListener {
    public SetActivityDialogNoopListener(SetActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
