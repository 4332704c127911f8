/*
 * Finishes a one-key login once the server replies. On success it saves the UserDO, hides the SDK
 * loading indicator, reports the user to the manager's loginCallback if one is set, and then
 * closes the SDK auth page. On error it shows the message and hides loading but leaves the auth
 * page open.
 */
package app.login.onekey;

import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.util.ToastUtil;
import com.privevia.user.api.domain.UserDO;

public class OneKeyLoginResultCallback implements UserApi.UserCallback {

    public final OneKeyLoginManager manager;

    public OneKeyLoginResultCallback(OneKeyLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
        manager.authHelper.hideLoginLoading();
    }

    @Override
    public void onSuccess(Object data) {
            UserDO user = (UserDO) data;
            //存储对象
            UserHelper.saveLoginUser(user);
            manager.authHelper.hideLoginLoading();
            ToastUtil.showToast("登录成功");
        if(manager.loginCallback !=null){
            manager.loginCallback.onLoginResult(user);
        }
            manager.authHelper.quitLoginPage();
    }
}
