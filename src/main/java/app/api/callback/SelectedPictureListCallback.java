/*
 * Passes an already-parsed list of SelectedPicture from the network layer straight to the app's
 * ResultCallback. Unlike the string-based list callbacks, it does no decryption, because its type
 * token already targets the list. Errors pass through as given.
 */
package app.api.callback;


import com.privevia.network.api.smart.ApiResult;
import com.belrirel.asmr.pojo.api.SelectedPicture;

import java.util.List;

public class SelectedPictureListCallback implements app.net.callback.ResultCallback<List<SelectedPicture>> {
    public final ResultCallback callback;

    public SelectedPictureListCallback(RequestContext context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<SelectedPicture> item) {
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
