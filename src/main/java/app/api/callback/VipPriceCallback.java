/*
 * Forwards a decoded VipPriceV2DO, or a failure code and message, to the app's ResultCallback, and
 * does nothing when no callback was supplied. The RequestContext argument is not stored, and
 * onResult does nothing.
 */
package app.api.callback;


import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.VipPriceV2DO;

public class VipPriceCallback implements app.net.callback.ResultCallback<VipPriceV2DO> {
    public final ResultCallback callback;

    public VipPriceCallback(RequestContext context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(VipPriceV2DO item) {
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
