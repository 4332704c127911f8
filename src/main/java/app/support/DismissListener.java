/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to.
 */
package app.support;

import android.content.DialogInterface;

/**
 * 关闭弹窗
 */
public class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
