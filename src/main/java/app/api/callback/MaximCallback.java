/*
 * Relays a Maxim response to the app's ResultCallback. When the response carries none, a freshly
 * constructed Maxim is sent instead, so the receiver never gets null on success. Failures pass
 * through unchanged.
 */
package app.api.callback;


import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.Maxim;

public class MaximCallback implements app.net.callback.ResultCallback<Maxim> {
    public final ResultCallback callback;

    public MaximCallback(RequestContext context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Maxim item) {
        if (item == null) item = new Maxim();
        callback.onSuccess(item);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        callback.onError(errorCode, errorMsg);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
