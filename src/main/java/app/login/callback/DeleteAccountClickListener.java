/*
 * Handles the confirm button of an account-deletion dialog. It closes the dialog, copies the
 * current user's id, login type, union id, phone and password into a delAccount request, and sends
 * it. The reply is parsed through ObjectResultTypeRef and passed by ObjectResultForwarder and
 * ApiCallbackAdapter to DeleteAccountResultCallback, which clears local login state only when the
 * server reports success.
 */
package app.login.callback;

import android.content.DialogInterface;

import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.feedback.net.ObjectResultForwarder;
import app.feedback.net.ObjectResultTypeRef;
import app.feedback.net.UserApi;
import app.util.ToastUtil;
import context.AppContextHolder;
import com.privevia.user.login.ui.PersonalInfoActivity;

public class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final PersonalInfoActivity activity;

    public DeleteAccountClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //提交给后台注销，调接口，服务器注销完成，本地也要清空。
        UserApi userApi = new UserApi();
        // activity.mUser must be non-null here. Its fields are read once, so later changes to
        // mUser do not reach this request.
        int user_id = activity.mUser.id;
        String loginType = activity.mUser.login_type;
        String wxunionid = activity.mUser.wxunionid;
        String phone = activity.mUser.phone;
        String password = activity.mUser.password;
        DeleteAccountResultCallback userCallback = new DeleteAccountResultCallback(activity);
        HttpRequest req = HttpRequest.create("https://server.example/user/delAccount");
        req.addParam("user_id", String.valueOf(user_id));
        req.addParam("login_type", loginType);
        req.addParam("wxunionid", wxunionid);
        req.addParam("phone", phone);
        req.addParam("password", password);
        req.addParam("app_package", ToastUtil.getAppPackage(AppContextHolder.context));
        // All parameters are added before prepare, and resultType is set before execute, the same
        // order the other requests in this package use.
        req.prepare();
        ObjectResultTypeRef typeRef = new ObjectResultTypeRef(userApi);
        ObjectResultForwarder resultForwarder = new ObjectResultForwarder(userApi, userCallback);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(userApi, resultForwarder);
        req.resultType = typeRef;
        req.execute(apiCallback);
    }
}
