/*
 * Forwards a decoded CouponDO, or a failure from the network layer, to the app's ResultCallback,
 * and skips both when no callback was supplied. The RequestContext argument is accepted but not
 * stored, and onResult does nothing.
 */
package app.api.callback;


import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.domain.CouponDO;

public class CouponCallback implements app.net.callback.ResultCallback<CouponDO> {
    public final ResultCallback callback;

    public CouponCallback(RequestContext context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CouponDO item) {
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
