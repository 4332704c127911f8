package app.listener;

import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.VipCenterActivity;
import com.privevia.user.payment.ui.PayActivity;

/**
 * Click handler that opens the cashier for the selected plan at the current pay amount (coupon
 * applied). The plan's name is the description and its index (-1 lifetime, else years) the extra;
 * VipPayCallback lets the cashier close this screen once paid.
 */
public final class VipCenterPayClickListener implements View.OnClickListener {
    public final VipCenterActivity activity;

    @Override
    public final void onClick(View view) {
        VipCenterActivity activity = this.activity;
        // A static field, so it must be set before the cashier starts; each pay click replaces the
        // previous callback.
        PayActivity.payCallback = new VipPayCallback(activity);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("key_money", activity.payAmount);
        // For lifetime the description ignores selectedIndex, yet key_extra still carries it.
        // Example: index 2 gives description "2年会员" and extra "2".
        intent.putExtra("key_des", activity.isLongVip ? "永久会员" : activity.selectedIndex + "年会员");
        intent.putExtra("key_extra", String.valueOf(activity.selectedIndex));
        intent.putExtra("key_dafault_paytype", PayActivity.PAY_TYPE_WX);
        activity.startActivity(intent);
    }

    public VipCenterPayClickListener(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }
}
