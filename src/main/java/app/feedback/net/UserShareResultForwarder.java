/*
 * Relays a parsed UserShareDO result to a UserApi.UserCallback: data goes to onSuccess, failures
 * to onError with code and message. A null listener drops both, and the UserApi argument is not
 * kept.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserShareDO;

/**
 * Forwards the UserShareDO or the error to the listener; onResult is not used.
 */
public class UserShareResultForwarder implements ResultCallback<UserShareDO> {
    public final UserApi.UserCallback listener;

    public UserShareResultForwarder(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<UserShareDO> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(UserShareDO data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }
}
