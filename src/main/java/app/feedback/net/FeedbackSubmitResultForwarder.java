/*
 * Carries the outcome of a feedback submission, typed ApiResult<Object>, to a
 * UserApi.UserCallback. onFailure calls onError and onSuccess calls onSuccess, and both are
 * skipped when the listener is null. onResult performs no work.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;

public class FeedbackSubmitResultForwarder implements ResultCallback<Object> {
    public final UserApi.UserCallback listener;

    public FeedbackSubmitResultForwarder(UserApi api, UserApi.UserCallback listener) {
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
