package app.listener;

import com.privevia.user.payment.ui.PayActivity;
import com.belrirel.asmr.activity.VipCenterActivity;

/**
 * Payment callback that holds the VIP center activity; it declares no PayCallback methods of its
 * own.
 */
public class VipPayCallback implements PayActivity.PayCallback {
    public final VipCenterActivity activity;

    public VipPayCallback(VipCenterActivity activity) {
        this.activity = activity;
    }
}
