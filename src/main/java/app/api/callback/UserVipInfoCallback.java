/*
 * Forwards a decoded UserVipInfoDO, or a failure code and message, to the app's ResultCallback,
 * and does nothing when no callback was supplied. The RequestContext argument is not stored, and
 * onResult does nothing.
 */
package app.api.callback;


import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.UserVipInfoDO;

public class UserVipInfoCallback implements app.net.callback.ResultCallback<UserVipInfoDO> {
    public final ResultCallback callback;

    public UserVipInfoCallback(RequestContext context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserVipInfoDO item) {
        if (callback != null) callback.onSuccess(item);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (callback != null) callback.onError(errorCode, errorMsg);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
