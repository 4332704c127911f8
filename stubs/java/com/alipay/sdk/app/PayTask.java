// Stand-in for the Alipay SDK's PayTask, written from its one caller in this app (app.pay.ui.PayRunnable);
// not the real SDK. It never pays: payV2 answers resultStatus "6001" (the user cancelled), unless a
// test sets resultStatus itself.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The status every payV2 call answers; "6001" = cancelled by the user, so nothing is paid. Tests may set it. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * @return resultStatus, result and memo, as the SDK answers
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo is ignored here; the real SDK pays with it.
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
