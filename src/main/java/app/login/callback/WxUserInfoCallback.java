/*
 * Receives the WeChat profile after authorization and exchanges it for an app login. It shows the
 * loading dialog, then builds a loginByWechatV2 request with the union id, profile fields, app
 * identifiers and encrypted device info, and sends it. WechatLoginTypeRef parses the reply,
 * UserResultForwarder passes it through ApiCallbackAdapter, and it ends in WxLoginResultCallback,
 * which dismisses the same loading dialog.
 */
package app.login.callback;

import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.feedback.net.UserApi;
import app.feedback.net.UserResultForwarder;
import app.core.user.net.WechatLoginTypeRef;
import app.core.util.FileUtils;
import app.util.Logger;
import app.util.ToastUtil;
import context.AppContextHolder;
import app.crypto.des.CipherUtil;
import app.core.wechat.auth.WxUserInfoListener;
import com.privevia.user.login.ui.LoginWXActivity;
import com.privevia.wechatlib.wxlogin.WxBasicUserInfo;

public class WxUserInfoCallback implements WxUserInfoListener {

    public final LoginWXActivity activity;

    public WxUserInfoCallback(LoginWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(WxBasicUserInfo userInfo) {
        Logger.debug("wxLogin:"+userInfo.toString());
        //发送到服务器登录
        activity.loadingDialog.show();
        UserApi userApi = new UserApi();
        WxLoginResultCallback callback1=new WxLoginResultCallback(activity);
        HttpRequest req = HttpRequest.create("https://server.example/user" + "/loginByWechatV2");
        String deviceInfo = FileUtils.buildDeviceInfo(AppContextHolder.context);
        Logger.debug("deviceInfo:" + deviceInfo);
        // Device info is encrypted before it is sent as device_info. The plain text appears only
        // in the debug log.
        String encrypt = CipherUtil.encrypt(deviceInfo);
        req.addParam("wxunionid", userInfo.getUnionid());
        req.addParam("app_package", ToastUtil.getAppPackage(AppContextHolder.context));
        req.addParam("nickname", userInfo.getNickname());
        req.addParam("sex", userInfo.getSex());
        req.addParam("address", userInfo.getAddress());
        req.addParam("headimg", userInfo.getHeadimgurl());
        req.addParam("app_name", ToastUtil.getAppName(AppContextHolder.context));
        req.addParam("channel", ToastUtil.getChannel(AppContextHolder.context));
        req.addParam("device_info", encrypt);
        // All parameters go in before prepare, and resultType is set before execute.
        req.prepare();

        WechatLoginTypeRef typeRef = new WechatLoginTypeRef(userApi);
        UserResultForwarder userResultForwarder=new UserResultForwarder(userApi,callback1);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(userApi,userResultForwarder);
        req.resultType = typeRef;
        req.execute(apiCallback);
    }



}
