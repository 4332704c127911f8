package modules.kit.user.api;

import app.feedback.net.ResultCallbacks;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.StringApiResult;

/**
 * Parses a response whose data is a string (the Alipay order info of fetchAliPaymentInfo) and hands
 * that string to the listener; a failed result or unreadable text goes to onError.
 */
public class StringResultCallback implements app.net.callback.StringResultCallback {
    public final ResultCallbacks.ResultListener listener;

    public StringResultCallback(ResultCallbacks callbacks, ResultCallbacks.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        StringApiResult apiResult;
        try {
            apiResult = JSON.parseObject(result, StringApiResult.class);
        } catch (Exception e) {
            listener.onError(e.getMessage());
            return;
        }
        if (apiResult != null && apiResult.isSuccess() && apiResult.data != null) {
            listener.onSuccess(apiResult.data);
        } else {
            listener.onError(apiResult == null ? "支付信息为空" : apiResult.msg);
        }
    }

    @Override
    public void onError(String errorMessage) {
        listener.onError(errorMessage);
    }
}
