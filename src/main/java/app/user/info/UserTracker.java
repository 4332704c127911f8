/*
 * Sends one user-action record to the server: the logged-in user's id, phone, create time and vip
 * value, the track name, and the current time. Nothing is sent when no user is logged in. The
 * reply travels through ApiCallbackAdapter and ObjectResultForwarder to a TrackCallback, which
 * only logs it, so callers get no result.
 */
package app.user.info;

import context.AppContextHolder;
import app.util.ToastUtil;
import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.user.util.UserHelper;
import app.feedback.net.ObjectResultForwarder;
import app.feedback.net.ObjectResultTypeRef;
import app.feedback.net.UserApi;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户操作追踪
 *
 *      - 添加用户数据的追踪（用户ID，用户手机，用户的注册时间，追踪行为，追踪的时间）
 *
 *
 */
public class UserTracker {

    /**
     * 添加用户数据的追踪（用户ID，用户手机，用户的注册时间，追踪行为，追踪的时间）
     *
     * @param track 追踪行为类型
     */
    public static void trackUserAction(String track){
        if(!UserHelper.isLoggedIn()){
            return;
        }
        UserApi userApi = new UserApi();
        TrackCallback trackCallback = new TrackCallback(track);
        HttpRequest request = HttpRequest.create(("https://api.example/user/addUserTrack"));

        // A new SimpleDateFormat per call matters because that class is not thread-safe; it
        // formats in the default time zone, so 3:04:09 pm becomes 15:04:09 after the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = new Date();

        request.addParam("user_id", String.valueOf(UserHelper.getLoginUser().getId()));
        request.addParam("user_phone", UserHelper.getLoginUser().getPhone());
        request.addParam("user_reg_time", UserHelper.getLoginUser().getCreate_time());
        request.addParam("user_vip", String.valueOf(UserHelper.getLoginUser().vip));
        request.addParam("track_type", track);
        request.addParam("track_time", sdf.format(currentDate));
        request.addParam("app_package", ToastUtil.getPackageName(AppContextHolder.context));

        // prepare() follows the last addParam and comes before execute(), as in CashRequestDialog.
        request.prepare();
        ObjectResultTypeRef resultType = new ObjectResultTypeRef(userApi);
        ObjectResultForwarder resultCallback = new ObjectResultForwarder(userApi, trackCallback);
        ApiCallbackAdapter adapter = new ApiCallbackAdapter(userApi, resultCallback);
        request.resultType = resultType;
        request.execute(adapter);
    }
}
