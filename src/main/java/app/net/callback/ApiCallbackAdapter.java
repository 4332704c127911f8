/*
 * Adapts the HTTP layer's callbacks to a ResultCallback. Transport errors become onFailure with
 * code -100 and the exception message; a successful response is cast to ApiResult, passed whole to
 * onResult, then split by isSuccess into onSuccess(data) or onFailure(code, msg). The appState
 * argument is not kept.
 */
package app.net.callback;

import app.network.http.ApiCallback;
import app.network.http.HttpRequest;

import com.privevia.network.http.HttpException;
import com.privevia.network.api.smart.ApiResult;

import java.util.Map;

public class ApiCallbackAdapter implements ApiCallback
{
    public final ResultCallback callback;

    public ApiCallbackAdapter(AppRuntimeState appState, ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpRequest request)
    {

    }

    @Override
    public void onError(HttpException ex)
    {
        callback.onFailure(-100, ex.getMessage());
    }

    @Override
    public void onSuccess(Object tagObject, Map headers)
    {
        ApiResult result = (ApiResult) tagObject;
        callback.onResult(result);
        if(result.isSuccess())
            callback.onSuccess(result.data);
        else
            callback.onFailure(result.code, result.msg);

    }
}
