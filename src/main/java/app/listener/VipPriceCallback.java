/*
 * Price lookup callback for the VIP center. On success it stores the price info on the activity,
 * closes the loading dialog and fills the current-price and original-price labels for each tier in
 * the response: lifetime, one, two and three years. The dated tiers also get a per-day price. It
 * ends by clicking the one-year option so that a plan is selected. On error it closes the loading
 * dialog and toasts the message.
 */
package app.listener;

import app.api.callback.ResultCallback;
import app.core.util.FileUtils;
import app.util.ToastUtil;
import app.util.text.StringOps;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.pojo.api.domain.VipPriceV2DO;

public class VipPriceCallback implements ResultCallback {
    public final VipCenterActivity activity;

    public VipPriceCallback(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // The dialog is dismissed on both paths, so a failed request does not leave it on screen.
        activity.loadingDialog.dismiss();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(Object data) {
        VipPriceV2DO priceInfo = (VipPriceV2DO) data;
        activity.vipPriceInfo = priceInfo;
        activity.loadingDialog.dismiss();
        // A null response leaves every label unchanged and skips the default selection below.
        if (activity.vipPriceInfo != null) {
            // Each tier is optional, and a missing one keeps its labels as they were. The lifetime
            // tier gets no per-day price.
            if (activity.vipPriceInfo.vip_long_year != null) {
                VipPriceV2DO.VipPrice price = activity.vipPriceInfo.vip_long_year;
                StringOps.setTextDouble(price.nowPrice, StringOps.startBuilder("¥ "), activity.longVipPriceText);
                StringOps.setTextDouble(price.originalPrice, StringOps.startBuilder("原价¥ "), activity.longVipOriginalPriceText);
            }
            if (activity.vipPriceInfo.vip_1_year != null) {
                VipPriceV2DO.VipPrice price = activity.vipPriceInfo.vip_1_year;
                StringOps.setTextDouble(price.nowPrice, StringOps.startBuilder("¥ "), activity.oneYearPriceText);
                StringOps.setTextDouble(price.originalPrice, StringOps.startBuilder("原价¥ "), activity.oneYearOriginalPriceText);
                // 365, 730 and 1095 are one, two and three years in days (365 × 2 = 730, 365 × 3 =
                // 1095). The result is written with String.valueOf between 每天 and 元.
                double dayPrice = FileUtils.divide2(price.nowPrice, 365D);
                activity.oneYearDayPriceText.setText(StringOps.startBuilder("每天 ").append(String.valueOf(dayPrice)).append(" 元").toString());
            }
            if (activity.vipPriceInfo.vip_2_year != null) {
                VipPriceV2DO.VipPrice price = activity.vipPriceInfo.vip_2_year;
                StringOps.setTextDouble(price.nowPrice, StringOps.startBuilder("¥ "), activity.twoYearPriceText);
                StringOps.setTextDouble(price.originalPrice, StringOps.startBuilder("原价¥ "), activity.twoYearOriginalPriceText);
                double dayPrice = FileUtils.divide2(price.nowPrice, 730D);
                activity.twoYearDayPriceText.setText(StringOps.startBuilder("每天 ").append(String.valueOf(dayPrice)).append(" 元").toString());
            }
            if (activity.vipPriceInfo.vip_3_year != null) {
                VipPriceV2DO.VipPrice price = activity.vipPriceInfo.vip_3_year;
                StringOps.setTextDouble(price.nowPrice, StringOps.startBuilder("¥ "), activity.threeYearPriceText);
                StringOps.setTextDouble(price.originalPrice, StringOps.startBuilder("原价¥ "), activity.threeYearOriginalPriceText);
                double dayPrice = FileUtils.divide2(price.nowPrice, 1095D);
                activity.threeYearDayPriceText.setText(StringOps.startBuilder("每天 ").append(String.valueOf(dayPrice)).append(" 元").toString());
            }
            // performClick runs the one-year option's click listener as a tap would, making it the
            // default choice once prices are shown.
            activity.oneYearLayout.performClick();
        }
    }
}
