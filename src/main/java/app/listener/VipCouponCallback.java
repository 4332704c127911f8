/*
 * Coupon lookup callback for the VIP center. On success it stores the coupon on the activity,
 * shows its code and discount, then recalculates the payable amount. On error it only toasts the
 * message.
 */
package app.listener;

import android.view.View;

import app.api.callback.ResultCallback;
import app.core.util.FileUtils;
import app.util.ToastUtil;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.pojo.api.domain.CouponDO;

public class VipCouponCallback implements ResultCallback {
    public final VipCenterActivity activity;

    public VipCouponCallback(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(Object data) {
        CouponDO couponDO = (CouponDO) data;
        activity.coupon = couponDO;
        activity.couponTextLayout.setVisibility(View.VISIBLE);
        activity.couponCodeText.setText(couponDO.code);
        // The label is multiply2(rate, 10.0) followed by 折, so the rate is shown on a ten-point
        // scale.
        String disText = FileUtils.multiply2(couponDO.rate, 10.0) + "折";
        activity.couponRateText.setText(disText);
        // Runs after activity.coupon is set, so the recalculated amount can use the new coupon.
        activity.updatePayAmount();
    }
}
