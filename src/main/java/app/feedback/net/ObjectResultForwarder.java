/*
 * Relays an ApiResult<Object> call to a UserApi.UserCallback. The failure code and message go to
 * onError and the data object goes to onSuccess unchanged. Nothing happens without a listener, and
 * onResult is empty.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;

public class ObjectResultForwarder implements ResultCallback<Object> {
    public final UserApi.UserCallback listener;

    public ObjectResultForwarder(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<Object> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onSuccess(data);
        }
    }
}
