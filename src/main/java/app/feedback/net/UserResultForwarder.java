/*
 * Connects a UserDO response to a UserApi.UserCallback. The failure path sends the code and
 * message to onError, and the success path sends the user to onSuccess. Both are skipped if the
 * listener is null, and onResult has no effect.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class UserResultForwarder implements ResultCallback<UserDO> {
    public final UserApi.UserCallback listener;

    public UserResultForwarder(UserApi api, UserApi.UserCallback listener) {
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
