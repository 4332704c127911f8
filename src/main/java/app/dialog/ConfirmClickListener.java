/*
 * Handles the confirm button of a ConfirmDialog: runs the dialog's callback when one is set, then
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.run();
        }

        dialog.dismiss();
    }

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
