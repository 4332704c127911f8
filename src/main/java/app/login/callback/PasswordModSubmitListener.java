/*
 * Submits a password change for the logged-in user. After checking that phone and new password are
 * non-empty, it shows a new loading dialog and reads the stored user. Without a stored user it
 * dismisses the dialog and asks the user to log in. Otherwise it builds the HTTP request itself,
 * passing user id, phone and password each through CipherUtil.encrypt. The callback objects are
 * wired from one UserApi instance down to PasswordModCallback.
 */
package app.login.callback;

import android.text.TextUtils;
import android.view.View;

import app.crypto.des.CipherUtil;
import app.util.ToastUtil;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.UserInfoResultForwarder;
import app.feedback.net.UserInfoTypeRef;
import app.feedback.net.UserApi;
import app.widget.LoadingDialog;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoModPassActivity;

public class PasswordModSubmitListener implements View.OnClickListener {
    public final PersonalInfoModPassActivity activity;

    public PasswordModSubmitListener(PersonalInfoModPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String phone = activity.mEtPhone.getText().toString();
        String newPassword = activity.mEtPassword.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不得为空");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("密码不得为空");
            return;
        }

        // A new dialog on each click; once handed to the callback, the callback must dismiss it,
        // so the else branch dismisses it directly.
        LoadingDialog progressDialog = new LoadingDialog(activity);
        progressDialog.setTitle("");
        progressDialog.show();
        UserDO userDO = UserHelper.getLoginUser();
        if (userDO != null) {
            UserApi api = new UserApi();
            int userId = userDO.id;
            PasswordModCallback callback = new PasswordModCallback(activity, progressDialog);
            HttpRequest request = HttpRequest.create("https://api.example/user/modPasswordV4");
            // The int id becomes a decimal string before encryption, e.g. 42 becomes "42".
            String encryptedUserId = CipherUtil.encrypt(String.valueOf(userId));
            String encryptedPhone = CipherUtil.encrypt(phone);
            String encryptedPassword = CipherUtil.encrypt(newPassword);
            request.addParam("user_id_encrypt", encryptedUserId);
            request.addParam("phone_encrypt", encryptedPhone);
            request.addParam("password_encrypt", encryptedPassword);
            // Every parameter is added before prepare, and resultType and the callback chain are
            // set before execute.
            request.prepare();
            UserInfoTypeRef typeRef = new UserInfoTypeRef(api);
            UserInfoResultForwarder apiCallback = new UserInfoResultForwarder(api, callback);
            // All three objects share the same api instance; the adapter wraps the forwarder,
            // which alone holds PasswordModCallback.
            ApiCallbackAdapter adapter = new ApiCallbackAdapter(api, apiCallback);
            request.resultType = typeRef;
            request.execute(adapter);
        } else {
            progressDialog.dismiss();
            ToastUtil.showErrorToast("请先登录");
        }
    }
}
