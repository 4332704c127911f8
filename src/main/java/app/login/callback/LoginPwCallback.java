/*
 * Receives the password login result. Both branches first dismiss the activity's loading dialog,
 * which LoginPwSubmitListener shows before sending. On success the user is saved, the screen
 * finishes, and the static LoginBaseActivity.pendingCallback, if set, receives the logged-in user.
 */
package app.login.callback;

import app.util.ToastUtil;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.LoginPwActivity;

public class LoginPwCallback implements UserApi.UserCallback {
    public final LoginPwActivity activity;

    public LoginPwCallback(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void onSuccess(Object data) {
        UserDO userDO = (UserDO) data;
        activity.loadingDialog.dismiss();
        ToastUtil.show("登录成功");
        // 保存用户信息
        UserHelper.saveLoginUser(userDO);
        activity.finish();
        // The field is static, so whoever set it before login is notified even after this activity
        // finishes; a null value skips the notice.
        LoginBaseActivity.LoginCallback callback = LoginBaseActivity.pendingCallback;
        if (callback != null) {
            callback.onLoginResult(userDO);
        }
    }
}
