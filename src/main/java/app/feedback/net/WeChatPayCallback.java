package app.feedback.net;

import app.net.callback.StringResultCallback;

import com.alibaba.fastjson.JSON;
import com.privevia.user.payment.WXPaymentInfoApiResult;

/**
 * Parses the fetchWXPaymentInfo response text into a WXPaymentInfo for the listener; a failed
 * result or unreadable text goes to onError.
 */
public class WeChatPayCallback implements StringResultCallback {
    public final ResultCallbacks.ResultListener listener;

    public WeChatPayCallback(ResultCallbacks callbacks, ResultCallbacks.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        WXPaymentInfoApiResult apiResult;
        try {
            apiResult = JSON.parseObject(result, WXPaymentInfoApiResult.class);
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
