/*
 * Delivers a UserDO outcome to a UserApi.UserCallback. onFailure forwards the code and message,
 * and onSuccess forwards the user object without changing it. Both calls are guarded against a
 * null listener, and onResult has an empty body.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class UserInfoCallbackE implements ResultCallback<UserDO> {
    public final UserApi.UserCallback listener;

    public UserInfoCallbackE(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<UserDO> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(UserDO data) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onSuccess(data);
        }
    }
}
