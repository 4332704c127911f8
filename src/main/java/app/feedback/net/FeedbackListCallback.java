/*
 * Bridges a call that returns a list of FeedbackDo to the generic UserApi.UserCallback. Failures
 * are forwarded as code and message, and successes hand over the list unchanged as a plain Object.
 * A null listener silences both paths; onResult has no body.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.FeedbackDo;

import java.util.List;

public class FeedbackListCallback implements ResultCallback<List<FeedbackDo>> {
    public final UserApi.UserCallback listener;

    public FeedbackListCallback(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<List<FeedbackDo>> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(List<FeedbackDo> data) {
        UserApi.UserCallback userCallback = this.listener;
        if (userCallback != null) {
            userCallback.onSuccess(data);
        }
    }
}
