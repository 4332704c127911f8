/*
 * Relays the outcome of a UserDO request to a UserApi.UserCallback, passing failures to onError
 * and results to onSuccess. If no listener was given, both outcomes are dropped, and onResult
 * leaves the listener untouched.
 */
package app.core.user.net;

import app.feedback.net.UserApi;
import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class OneKeyLoginResultForwarder implements ResultCallback<UserDO> {
    public final UserApi.UserCallback listener;

    public OneKeyLoginResultForwarder(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<UserDO> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(UserDO data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }
}
