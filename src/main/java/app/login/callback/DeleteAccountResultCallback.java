/*
 * Reacts to the account-deletion reply. On error it only shows the server message and leaves the
 * user logged in. On success it clears the cached login, closes the personal info screen and shows
 * a confirmation toast.
 */
package app.login.callback;

import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import app.util.ToastUtil;
import com.privevia.user.login.ui.PersonalInfoActivity;

public class DeleteAccountResultCallback implements UserApi.UserCallback {

    public final PersonalInfoActivity activity;

    public DeleteAccountResultCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSuccess(Object data) {
        // 服务器上账号注销成功，清空本地
        UserHelper.resetLoginCache();
        activity.finish();
        ToastUtil.showToast("账号成功注销");
    }
}
