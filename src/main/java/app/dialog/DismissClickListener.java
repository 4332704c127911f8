/*
 * Cancel-button handler for ConfirmDialog: dismisses the dialog without running its callback,
 * unlike ConfirmClickListener.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
