/*
 * VIP status callback: it closes the loading dialog and shows the expiry label, either as a
 * lifetime-member text or as 有效期至 followed by the end date. On error it closes the dialog and
 * toasts the message.
 */
package app.listener;

import android.view.View;

import app.api.callback.ResultCallback;
import app.util.ToastUtil;
import app.util.text.StringOps;
import com.belrirel.asmr.activity.VipCenterActivity;
import com.belrirel.asmr.pojo.api.domain.UserVipInfoDO;

public class VipUserInfoCallback implements ResultCallback {
    public final VipCenterActivity activity;

    public VipUserInfoCallback(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errorMsg) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(Object data) {
        UserVipInfoDO result = (UserVipInfoDO) data;
        activity.loadingDialog.dismiss();
        activity.expireTimeText.setVisibility(View.VISIBLE);
        // Only an is_long_vip of exactly 1 counts as lifetime; 0 or any other value takes the
        // expiry branch.
        if (result.is_long_vip == 1) {
            activity.expireTimeText.setText("终身会员");
        } else {
            // vip_end is appended as given, with no date formatting here.
            activity.expireTimeText.setText(StringOps.startBuilder("有效期至 ").append(result.vip_end).toString());
        }
    }
}
