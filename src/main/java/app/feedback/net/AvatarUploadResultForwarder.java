/*
 * Passes the result of a UserDO call on to a UserApi.UserCallback. A failure code and message go
 * to onError and a parsed user goes to onSuccess; with a null listener, both are ignored. onResult
 * does nothing here.
 */
package app.feedback.net;

import app.net.callback.ResultCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

public class AvatarUploadResultForwarder implements ResultCallback<UserDO> {
    public final UserApi.UserCallback listener;

    public AvatarUploadResultForwarder(UserApi api, UserApi.UserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ApiResult<UserDO> result) {
    }

    @Override
    public void onFailure(int code, String msg) {
        // The final field is read into a local and null-checked, so a forwarder built without a
        // listener does nothing instead of throwing.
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
