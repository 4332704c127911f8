/*
 * Handles the reply to a user-info sync: on success the returned UserDO is saved through
 * UserHelper before the optional host is told, and on error the message is logged.
 */
package app.user.info;

import app.util.Logger;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;

import com.privevia.user.api.domain.UserDO;

/**
 * 用户信息的网络回调
 *      - 成功时，本地缓存用户数据
 *      - 登录过期时，重新登录
 *
 */
public class UserInfoCallback implements UserApi.UserCallback {

    public final InfoCallbackTarget host;

    public UserInfoCallback(InfoCallbackTarget target) {
        host = target;
    }

    @Override
    public void onSuccess(Object data) {
        UserDO udo = (UserDO) data;
        Logger.log("syncUserInfo: SUCCESS");
        UserHelper.saveLoginUser(udo);
        if(host != null){
            host.onUpdateSuccess();
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.log("syncUserInfo: " + msg);
        if(host != null){
            // Only code 7 reaches the host; every other error is just logged.
            if(code == 7){ // 登录过期
                host.resetToLogin(msg);
            }
        }
    }

}
