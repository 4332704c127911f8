/*
 * Runs an Alipay payment for one order string and reports the outcome through activity.outer.
 * run() blocks inside PayTask.payV2, so it must be executed off the main thread, and onPayResult
 * then fires on that same thread.
 */
package app.pay.ui;

import app.util.ToastUtil;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.privevia.user.payment.ui.PayActivity;

import java.util.Map;

/**
 * 进行支付调用，并回调支付结果
 */
public class PayRunnable implements Runnable {

    public final PayActivity.OrderCallback activity;
    public final String orderInfo;

    public PayRunnable(PayActivity.OrderCallback activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask task = new PayTask(activity.outer.activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = task.payV2(orderInfo, true);
        // Any status not matched below, including a missing key, takes the failure branch; a
        // status of 8000 only shows a toast and never calls onPayResult.
        String status = result.get("resultStatus");
        if (TextUtils.equals(status, "9000")) {
            // 支付成功
            activity.outer.onPayResult(true);
        }else if (TextUtils.equals(status, "8000")) {
            // 正在处理中
            ToastUtil.showToast("正在支付请稍后!");
        }else {
            // 支付失败
            activity.outer.onPayResult(false);
        }
    }

}
