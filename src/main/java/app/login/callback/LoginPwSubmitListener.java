/*
 * Validates the password login form and starts the request. Checks run in a fixed order: agreement
 * box, then phone, then password. The first failure shows a prompt and returns. Only when all pass
 * is the loading dialog shown and loginByPassword called with a LoginPwCallback, which dismisses
 * that dialog.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtil;
import app.dialog.custom.CustomDialog;
import app.feedback.net.UserApi;
import com.privevia.user.login.ui.LoginPwActivity;

public class LoginPwSubmitListener implements View.OnClickListener {
    public final LoginPwActivity activity;

    public LoginPwSubmitListener(LoginPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();
        // Without agreement a consent dialog opens instead of logging in; agreeing ticks the box,
        // but the user must tap submit again.
        if (!activity.agreeCheckBox.isChecked()){
            CustomDialog dialog = new CustomDialog(activity);
            dialog.title = "温馨提示";
            dialog.message = "是否同意隐私政策和用户协议";
            dialog.positiveText = "同意";
            dialog.positiveListener = new LoginPwAgreeListener(activity);
            dialog.negativeText = "不同意";
            dialog.negativeListener = new LoginPwDisagreeListener(activity);
            dialog.show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请填写手机号");
            return;
        }
        // Length alone decides: "12345678901" (11 characters) passes, "1234567890" (10) is
        // rejected.
        if (phone.length() != 11) {
            ToastUtil.show("手机号码不合法");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请填写密码");
            return;
        }
        activity.loadingDialog.show();
        new UserApi().loginByPassword(phone, password, new LoginPwCallback(activity));
    }
}
