package modules.kit.user.api;

import app.feedback.net.ResultCallbacks;

import com.alibaba.fastjson.JSON;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.StringApiResult;

/**
 * Parses a response into its ApiResult type (by default one whose data is a string, the Alipay
 * order info of fetchAliPaymentInfo) and hands the data to the listener; a failed result or
 * unreadable text goes to onError.
 */
public class StringResultCallback implements app.net.callback.StringResultCallback {
    public final ResultCallbacks.ResultListener listener;
    public final Class<? extends ApiResult> resultType;

    /**
     * The callbacks argument is not kept. Only the listener and the default result type are used.
     */
    public StringResultCallback(ResultCallbacks callbacks, ResultCallbacks.ResultListener listener) {
        this(listener, StringApiResult.class);
    }

    protected StringResultCallback(ResultCallbacks.ResultListener listener, Class<? extends ApiResult> resultType) {
        this.listener = listener;
        this.resultType = resultType;
    }

    @Override
    public void onSuccess(String result) {
        ApiResult apiResult;
        try {
            // fastjson returns null for null or empty text. That null falls through to the error
            // branch below.
            apiResult = JSON.parseObject(result, resultType);
        } catch (Exception e) {
            // A parse failure reaches the listener as the exception's message, which may be null.
            listener.onError(e.getMessage());
            return;
        }
        // Success needs a non-null result, isSuccess() and non-null data. A success with null data
        // is reported as an error.
        if (apiResult != null && apiResult.isSuccess() && apiResult.data != null) {
            listener.onSuccess(apiResult.data);
        } else {
            // The server's msg is passed on as-is, even when it is null.
            listener.onError(apiResult == null ? "支付信息为空" : apiResult.msg);
        }
    }

    @Override
    public void onError(String errorMessage) {
        listener.onError(errorMessage);
    }
}
