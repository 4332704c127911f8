/*
 * Requests an SMS code for the login screen. After the throttle and phone checks it makes the code
 * view unclickable before sending. This stops repeated taps from sending again while the request
 * is pending. Failure makes the view clickable again. Success starts the activity's countdown
 * timer and moves focus to the code field.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.ClickThrottle;
import app.util.ToastUtil;
import app.feedback.net.UserApi;
import com.privevia.user.login.ui.LoginSmsActivity;

public class LoginSmsSendCodeListener implements View.OnClickListener {

    public final LoginSmsActivity activity;
    public final LoginSmsActivity.SmsCodeTimer countDown;

    public LoginSmsSendCodeListener(LoginSmsActivity activity, LoginSmsActivity.SmsCodeTimer countDown) {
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
        String phoneNumber = activity.phoneEdit.getText().toString();
        // Empty and wrong-length numbers get the same prompt; any 11-character entry passes.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        activity.smsCodeView.setClickable(false);

        new UserApi().sendSmsCode(phoneNumber, new UserApi.UserCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show("验证码发送失败");
                activity.smsCodeView.setClickable(true);
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("验证码发送成功");
                // This branch leaves the code view unclickable; only the error branch re-enables
                // it here.
                countDown.start();
                //获取焦点，输入短信验证码
                activity.smsCodeEdit.requestFocus();
            }
        });
    }
}
