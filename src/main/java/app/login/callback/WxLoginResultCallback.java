/*
 * Handles the server reply to a WeChat login. On success it stores the UserDO, hides the loading
 * dialog, finishes LoginWXActivity and passes the user to LoginBaseActivity.pendingCallback when
 * one is set. On failure it shows the server message and hides the dialog.
 */
package app.login.callback;

import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.util.ToastUtil;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.LoginWXActivity;

public class WxLoginResultCallback implements UserApi.UserCallback {
    public final LoginWXActivity activity;

    public WxLoginResultCallback(LoginWXActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        //登录成功,保存信息 内部回调
        UserDO user = (UserDO) data;
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("登录成功");
        UserHelper.saveLoginUser(user);
        // The activity is finished before pendingCallback runs, so the callback receives the user
        // after this screen is closing.
        activity.finish();
        if (LoginBaseActivity.pendingCallback != null) {
            LoginBaseActivity.pendingCallback.onLoginResult(user);
        }
    }
}
