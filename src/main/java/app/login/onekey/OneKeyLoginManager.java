/*
 * Holds the state of a one-key phone login and the two ways it can end. Once the gateway SDK
 * yields a phone token, requestLoginByPhoneToken sends it with app identifiers and encrypted
 * device info to loginByOneKeyV2. The reply goes through OneKeyLoginTypeRef and
 * OneKeyLoginResultForwarder to OneKeyLoginResultCallback, which reads authHelper and
 * loginCallback from this manager. If no token is obtained, redirectToLogin opens SMS login with
 * the same callback and the static visibility flags.
 */
package app.login.onekey;

import app.net.callback.ApiCallbackAdapter;
import app.network.http.HttpRequest;
import app.core.user.net.OneKeyLoginResultForwarder;
import app.core.user.net.OneKeyLoginTypeRef;
import app.feedback.net.UserApi;
import app.core.util.FileUtils;
import app.util.Logger;
import app.util.ToastUtil;
import context.AppContextHolder;
import app.crypto.des.CipherUtil;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import android.content.Context;

public class OneKeyLoginManager {

    public TokenResultListener listener;
    /**
     * OneKeyLoginResultCallback uses this to hide loading and to quit the auth page, so it must be
     * non-null when a login reply arrives.
     */
    public PhoneNumberAuthHelper authHelper;
    public Context context;
    /**
     * This may be null. The result callback checks it before reporting the user, and
     * redirectToLogin passes it on to the SMS screen.
     */
    public LoginBaseActivity.LoginCallback loginCallback;
    public static String phoneToken="";




    //快速登录，登录token获取完成时回调
    public static void requestLoginByPhoneToken(OneKeyLoginManager manager, String token) {
        // A fresh UserApi is made for each request and shared by the type reference, forwarder and
        // adapter below.
        UserApi userApi = new UserApi();
        OneKeyLoginResultCallback userCallback = new OneKeyLoginResultCallback(manager);
        HttpRequest req = HttpRequest.create("https://server.example/user" + "/loginByOneKeyV2");
        String deviceInfo = FileUtils.buildDeviceInfo(AppContextHolder.context);
        Logger.debug("deviceInfo:" + deviceInfo);
        String encrypt = CipherUtil.encrypt(deviceInfo);
        req.addParam("phone_token", token);
        req.addParam("app_package", ToastUtil.getAppPackage(AppContextHolder.context));
        req.addParam("app_name", ToastUtil.getAppName(AppContextHolder.context));
        req.addParam("channel", ToastUtil.getChannel(AppContextHolder.context));

        req.addParam("device_info", encrypt);
        req.prepare();
        OneKeyLoginTypeRef typeRef = new OneKeyLoginTypeRef(userApi);
        OneKeyLoginResultForwarder resultForwarder = new OneKeyLoginResultForwarder(userApi, userCallback);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(userApi, resultForwarder);
        req.resultType = typeRef;
        req.execute(apiCallback);
    }

    //跳转登录
    public static void redirectToLogin(OneKeyLoginManager manager) {
        //返回用原来的登录
        LoginBaseActivity.launchSmsLogin(manager.context, manager.loginCallback, LoginBaseActivity.wxLoginVisible, LoginBaseActivity.pwLoginVisible, LoginBaseActivity.quickLoginVisible);
    }
}
