/*
 * Each public method builds an HttpRequest for its path under USER_URL and adds its own params,
 * then the common ones. It passes the request to send with a type reference for parsing and a
 * forwarder that relays to the caller's UserCallback. send prepares the request, attaches the type
 * and executes it through an ApiCallbackAdapter that wraps the forwarder.
 */
package app.feedback.net;

import app.crypto.des.CipherUtil;
import app.net.callback.ApiCallbackAdapter;
import app.net.callback.AppRuntimeState;
import app.net.callback.ResultCallback;
import app.network.http.HttpRequest;

import com.alibaba.fastjson.TypeReference;

/**
 * 用户账号接口：发送短信验证码、验证码登录、密码登录。
 * 请求经 HttpRequest 在后台发送，结果经 ApiCallbackAdapter 在主线程交给 UserCallback；
 * 实例本身也作为各类型引用与转发器所需的 AppRuntimeState。
 */
public class UserApi extends AppRuntimeState {

    public static final String USER_URL = "http://api.example/user";

    /**
     * 用户接口的结果回调
     */
    public interface UserCallback<T> {
        void onSuccess(T data);

        void onError(int code, String msg);
    }

    /**
     * 向手机号发送短信验证码；成功时的数据不使用
     */
    public void sendSmsCode(String phone, UserCallback callback) {
        HttpRequest request = HttpRequest.create(USER_URL + "/sendSmsCode");
        request.addParam("phone", phone);
        request.addCommonParams();
        send(request, new ObjectResultTypeRef(this), new ObjectResultForwarder(this, callback));
    }

    /**
     * 手机号加短信验证码登录，成功时回调 UserDO
     */
    public void loginBySms(String phone, String code, UserCallback callback) {
        HttpRequest request = HttpRequest.create(USER_URL + "/loginBySms");
        request.addParam("phone", phone);
        request.addParam("sms_code", code);
        request.addCommonParams();
        send(request, new UserInfoTypeRef(this), new UserInfoResultForwarder(this, callback));
    }

    /**
     * 手机号加密码登录（密码加密发送），成功时回调 UserDO
     */
    public void loginByPassword(String phone, String password, UserCallback callback) {
        HttpRequest request = HttpRequest.create(USER_URL + "/loginByPassword");
        request.addParam("phone", phone);
        // Only the CipherUtil form of the password is sent, under password_encrypt.
        request.addParam("password_encrypt", CipherUtil.encrypt(password));
        request.addCommonParams();
        send(request, new UserInfoTypeRef(this), new UserInfoResultForwarder(this, callback));
    }

    private void send(HttpRequest request, TypeReference resultType, ResultCallback resultCallback) {
        request.prepare();
        request.resultType = resultType;
        // The adapter gets this instance as its AppRuntimeState and the forwarder as the target of
        // the parsed result.
        request.execute(new ApiCallbackAdapter(this, resultCallback));
    }
}
