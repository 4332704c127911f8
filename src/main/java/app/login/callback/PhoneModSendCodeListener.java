/*
 * Requests an SMS code for the phone change screen. After the throttle check and an exact
 * 11-character phone check, it disables clicks on the code view before sending, so taps during the
 * request send nothing more. Failure re-enables the view. Success starts the activity's TimeCount
 * and focuses the code field.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.ClickThrottle;
import app.util.ToastUtil;
import app.feedback.net.UserApi;
import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;

public class PhoneModSendCodeListener implements View.OnClickListener {

    public final PersonalInfoModPhoneActivity activity;
    public final PersonalInfoModPhoneActivity.TimeCount countDown;

    public PhoneModSendCodeListener(PersonalInfoModPhoneActivity activity, PersonalInfoModPhoneActivity.TimeCount countDown) {
        this.activity = activity;
        this.countDown = countDown;
    }

    @Override
    public void onClick(View v) {
        // A throttled tap is rejected before any field is read.
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        String phoneNumber = activity.mEtPhone.getText().toString();
        // Empty and wrong-length numbers share one prompt; "1234567890" (10 characters) is
        // rejected, any 11-character entry passes.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        activity.mTvSmsCode.setClickable(false);
        new UserApi().sendSmsCode(phoneNumber, new UserApi.UserCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show("验证码发送失败");
                activity.mTvSmsCode.setClickable(true);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("验证码发送成功");
                // This branch leaves the code view unclickable; only the error branch re-enables
                // it here.
                countDown.start();
                //获取焦点，输入短信验证码
                activity.mEtSmsCode.requestFocus();
            }
        });
    }
}
