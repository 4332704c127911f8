/*
 * Finishes the given activity when the dialog is cancelled, so cancelling the dialog also closes
 * the screen behind it.
 */
package app.dialog.listener;

import android.content.DialogInterface;

import com.privevia.base.app.PresenterActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final PresenterActivity activity;

    public ActivityCancelListener(PresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 对话框取消时关闭界面
        activity.finish();
    }
}
