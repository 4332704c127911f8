/*
 * Submits a phone change for the logged-in user. It checks the new phone and the SMS code, shows a
 * new loading dialog, then reads the stored user. Without a stored user, the dialog is dismissed
 * and a login prompt shown. Otherwise the request carries user id, phone and code in plain form,
 * and its result goes through a UserApi-based chain to PhoneModCallback, which dismisses the
 * dialog.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.ToastUtil;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.UserInfoResultForwarder;
import app.feedback.net.UserInfoTypeRef;
import app.feedback.net.UserApi;
import app.widget.LoadingDialog;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;

public class PhoneModSubmitListener implements View.OnClickListener {

    public final PersonalInfoModPhoneActivity activity;

    public PhoneModSubmitListener(PersonalInfoModPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String verifyCode = activity.mEtSmsCode.getText().toString();
        String newPhone = activity.mEtPhone.getText().toString();
        // Requires at least 11 characters, so "123456789012" (12) passes here though the send-code
        // step needs exactly 11.
        if (TextUtils.isEmpty(newPhone) || newPhone.length() < 11) {
            ToastUtil.show("手机号不合法");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        // One dialog per click; the callback dismisses it after the request, and the else branch
        // dismisses it itself.
        LoadingDialog progressDialog = new LoadingDialog(activity);
        progressDialog.setTitle("");
        progressDialog.show();
        UserDO userDO = UserHelper.getLoginUser();
        if (userDO != null) {
            UserApi api = new UserApi();
            int userId = userDO.id;
            PhoneModCallback callback = new PhoneModCallback(activity, progressDialog);
            HttpRequest request = HttpRequest.create("https://api.example/user/modPhoneV2");
            request.addParam("user_id", String.valueOf(userId));
            request.addParam("phone", newPhone);
            request.addParam("sms_code", verifyCode);
            // All parameters are added before prepare, and resultType and the callback chain are
            // set before execute.
            request.prepare();
            UserInfoTypeRef typeRef = new UserInfoTypeRef(api);
            UserInfoResultForwarder apiCallback = new UserInfoResultForwarder(api, callback);
            ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, apiCallback);
            request.resultType = typeRef;
            request.execute(adapter);
        } else {
            progressDialog.dismiss();
            ToastUtil.showErrorToast("请先登录");
        }
    }
}
