/*
 * Result handler for the phone change request built by PhoneModSubmitListener. It dismisses the
 * loading dialog that listener created in both branches. On success it saves the returned user,
 * confirms with a toast and finishes the screen. On error it shows the message.
 */
package app.login.callback;

import app.util.ToastUtil;
import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.widget.LoadingDialog;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;

public class PhoneModCallback implements UserApi.UserCallback {

    public final PersonalInfoModPhoneActivity activity;
    public final LoadingDialog dialog;

    public PhoneModCallback(PersonalInfoModPhoneActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onError(int code, String msg) {
        dialog.dismiss();
        ToastUtil.show(msg);
    }

    @Override
    public void onSuccess(Object data) {
        UserDO userDO = (UserDO) data;
        dialog.dismiss();
        // 保存最新用户信息
        UserHelper.saveLoginUser(userDO);
        ToastUtil.show("修改成功");
        activity.finish();
    }

}
