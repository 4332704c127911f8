/*
 * Forwards an Integer result to a UserApi.UserCallback. A missing value is replaced by zero, so
 * the listener never receives null on success. Failures pass through as code and message; a null
 * listener drops both.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;

public class IntegerCallback implements ResultCallback<Integer> {
    public final UserApi.UserCallback listener;

    public IntegerCallback(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<Integer> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Integer data) {
        // A null payload becomes 0 before forwarding: a response with no number reaches onSuccess
        // as 0.
        if (data == null) {
            data = 0;
        }
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onSuccess(data);
        }
    }
}
