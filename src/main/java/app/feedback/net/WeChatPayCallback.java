package app.feedback.net;

import com.privevia.user.payment.WXPaymentInfoApiResult;

import modules.kit.user.api.StringResultCallback;

/**
 * Parses the fetchWXPaymentInfo response text into a WXPaymentInfo for the listener; a failed
 * result or unreadable text goes to onError.
 */
public class WeChatPayCallback extends StringResultCallback {

    /**
     * callbacks is not passed on. The superclass parses into WXPaymentInfoApiResult and reports to
     * the listener.
     */
    public WeChatPayCallback(ResultCallbacks callbacks, ResultCallbacks.ResultListener listener) {
        super(listener, WXPaymentInfoApiResult.class);
    }
}
