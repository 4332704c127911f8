/*
 * Network callback that ignores successful results and shows the failure message as a toast
 * through the Application singleton. The error code is dropped, and the context argument is
 * unused.
 */
package app.api.callback;


import com.privevia.base.app.Application;
import com.privevia.network.api.smart.ApiResult;

public class ToastErrorCallback implements app.net.callback.ResultCallback<String> {
    public ToastErrorCallback(RequestContext context) {
    }

    @Override
    public void onSuccess(String item) {

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Application.getInstance().showToast(errorMsg);
    }

    @Override
    public void onResult(ApiResult result) {
    }
}
