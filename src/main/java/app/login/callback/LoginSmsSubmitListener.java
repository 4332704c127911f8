/*
 * Validates the SMS login form and starts the login. The agreement box is checked first, and a
 * consent dialog opens if it is unticked. Then the phone and the code must be non-empty. When all
 * checks pass, the loading dialog is shown and loginBySms runs with a LoginSmsCallback, which
 * dismisses it.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.feedback.net.UserApi;
import com.privevia.user.login.ui.LoginSmsActivity;

public class LoginSmsSubmitListener implements View.OnClickListener {


    public final LoginSmsActivity activity;

    public LoginSmsSubmitListener(LoginSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.agreeCheckBox.isChecked()){
            CustomDialog dialog = new CustomDialog(activity);
            dialog.title = "温馨提示";
            dialog.message = "是否同意隐私政策和用户协议";
            dialog.positiveText = "同意";
            dialog.positiveListener = new LoginSmsAgreeListener(activity);
            dialog.negativeText = "不同意";
            dialog.negativeListener = new LoginSmsDisagreeListener(activity);
            dialog.show();
            return;
        }

        String phone = activity.phoneEdit.getText().toString();
        // Only emptiness is checked here, unlike the send-code step's 11-character rule, so any
        // non-empty phone reaches the request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请填写手机号");
            return;
        }
        String verifyCode = activity.smsCodeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请填写验证码");
            return;
        }
        activity.loadingDialog.show();
        new UserApi().loginBySms(phone, verifyCode, new LoginSmsCallback(activity));
    }
}
