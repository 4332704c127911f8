/*
 * Closes the volume popup's window when its complete button is clicked; a null popupWindow makes
 * the click do nothing.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {

    public final VolumeControlPopup popup;

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupDismissListener(VolumeControlPopup popup) {
        this.popup = popup;
    }
}
