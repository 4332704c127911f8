/*
 * Handles the SMS-code login reply for LoginV3Activity. On success it saves the UserDO and records
 * login page 1, not the 2 used by the password and register callbacks. It then finishes the
 * activity and fires the static backListener when set. On error it shows the message and hides the
 * progress dialog.
 */
package app.login.callback;

import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.util.ToastUtil;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;

public class LoginV3SmsCallback implements UserApi.UserCallback {
    public final LoginV3Activity activity;

    public LoginV3SmsCallback(LoginV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        UserDO udo = (UserDO) data;
        activity.progressDialog.dismiss();
        ToastUtil.showToast("登录成功");

        //存储对象
        UserHelper.saveLoginUser(udo);
        //存储登录页
        UserHelper.saveLoginPage(1);
        activity.finish();

        if (LoginV3Activity.backListener != null) {
            LoginV3Activity.backListener.onDismiss();
        }
    }
}
