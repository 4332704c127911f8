package app.main.core.listener;

import android.view.View;

import app.dialog.custom.CustomDialog;
import app.listener.SetActivityCancelListener;
import app.listener.SetActivityExitListener;

import com.belrirel.asmr.activity.SetActivity;

/**
 * Logout entry of the settings screen: asks for confirmation; confirming logs out and closes the
 * screen (SetActivityExitListener), cancelling only closes the dialog.
 */
public final class LogoutListener implements View.OnClickListener {
    public final SetActivity activity;

    public LogoutListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.title = "退出登录";
        dialog.message = "确定要退出当前账号吗？";
        dialog.negativeText = "取消";
        // Both buttons get listeners bound to this activity; only the positive one logs out and
        // finishes it.
        dialog.negativeListener = new SetActivityCancelListener(activity);
        dialog.positiveText = "确认";
        dialog.positiveListener = new SetActivityExitListener(activity);
        // Clicking changes no state by itself; everything waits for a button in the dialog.
        dialog.show();
    }
}
