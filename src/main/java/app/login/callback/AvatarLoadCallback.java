/*
 * Handles the result of a user request made from the personal info screen. On error it shows the
 * message as a short toast. On success it casts the data to UserDO, passes it to
 * UserHelper.saveLoginUser, and loads its head image as a circle into the activity's image view.
 */
package app.login.callback;

import android.widget.Toast;

import app.user.util.UserHelper;
import app.feedback.net.UserApi;
import com.privevia.assemble.image.ImageUtil;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.PersonalInfoActivity;

public class AvatarLoadCallback implements UserApi.UserCallback {

    public final PersonalInfoActivity activity;

    public AvatarLoadCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the request to deliver a UserDO; any other type throws
        // ClassCastException here.
        UserDO userDO = (UserDO) data;
        // 保存最新用户信息
        UserHelper.saveLoginUser(userDO);
        ImageUtil.getInstance().loadCircleImage(activity.context, userDO.getHeadimg(), activity.mIvHeadimg);
    }
}
