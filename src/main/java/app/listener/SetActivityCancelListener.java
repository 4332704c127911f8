package app.listener;

import android.content.DialogInterface;

import com.belrirel.asmr.activity.SetActivity;

/**
 * Cancel button handler with no action; the dialog dismisses itself.
 */
public class SetActivityCancelListener implements DialogInterface.OnClickListener {
    public SetActivityCancelListener(SetActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
