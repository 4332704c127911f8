/*
 * Routes the result of a user-info call to a UserApi.UserCallback. A failure reaches onError with
 * its code and message, and a parsed UserDO reaches onSuccess. Either call is skipped when no
 * listener was supplied, and onResult does nothing.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class UserInfoResultForwarder implements ResultCallback<UserDO> {
    public final UserApi.UserCallback listener;

    public UserInfoResultForwarder(UserApi api, UserApi.UserCallback listener) {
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
