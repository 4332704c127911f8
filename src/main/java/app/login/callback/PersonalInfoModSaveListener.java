/*
 * Saves one profile field for the logged-in user. The value comes from the text field, except for
 * the sex type, which uses the activity's radio-chosen number. A non-empty value leads to a
 * loading dialog and a request carrying user id, modType and value. Its result goes through a
 * UserApi-based callback chain to ModUserInfoCallback. With no stored user, the dialog closes and
 * a login prompt shows.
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
import com.privevia.user.login.ui.PersonalInfoModActivity;

public class PersonalInfoModSaveListener implements View.OnClickListener {

    public final PersonalInfoModActivity activity;

    public PersonalInfoModSaveListener(PersonalInfoModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String modValue = activity.mEtModValue.getText().toString();
        if ("sex".equals(activity.modType)) {
            // Example: modType "sex" with newModSexValue 2 (set by SexCheckedListener) gives "2",
            // ignoring the text field; String.valueOf never returns empty, so the next check only
            // stops other types.
            modValue = String.valueOf(activity.newModSexValue);
        }
        if (TextUtils.isEmpty(modValue)) {
            ToastUtil.show("修改内容不能为空");
            return;
        }

        // The dialog goes to ModUserInfoCallback, which dismisses it when the request ends; the
        // else branch dismisses it directly.
        LoadingDialog progressDialog = new LoadingDialog(activity);
        progressDialog.setTitle("");
        progressDialog.show();
        UserDO userDO = UserHelper.getLoginUser();
        if (userDO != null) {
            UserApi api = new UserApi();
            int userId = userDO.id;
            String modType = activity.modType;
            ModUserInfoCallback callback = new ModUserInfoCallback(activity, progressDialog);
            HttpRequest request = HttpRequest.create("http://api.example/user/modUserInfo");
            request.addParam("user_id", String.valueOf(userId));
            request.addParam("mod_type", modType);
            // Sent as plain strings, unlike the password change, which encrypts its parameters.
            request.addParam("mod_value", modValue);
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
