/*
 * The single AuthManager is built on the application context and creates the WeChat API object for
 * the app id. onWxAuthorized puts the token and openid into the sns/userinfo URL, and
 * HttpRequester fetches it on its worker thread. UserInfoHandler, bound to the main looper, parses
 * the answer and calls whatever listener is set when the message arrives. Replacing the listener
 * before then sends the profile to the new one, and a null listener drops it. An errcode answer or
 * text that is not JSON is only logged.
 */
package app.core.wechat.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.wechat.http.HttpRequester;
import app.util.Logger;
import context.AppContextHolder;
import lib.base.wechat.ApiService;

import com.privevia.wechatlib.wxlogin.WxBasicUserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat sign-in: holds the WeChat API and the listener of the sign-in under way. Once
 * WXEntryActivity has the access token, onWxAuthorized fetches the user's profile and hands it to
 * the listener on the main thread.
 */
public class AuthManager {

    /**
     * The handler ignores any message whose what differs from this value; HttpRequester sends the
     * response text under it.
     */
    public static final int MSG_USER_INFO = 2;

    private static AuthManager instance;

    public final Context context;
    public final IWXAPI api;
    public WxUserInfoListener listener;
    // registered once on the application context by the sign-in button
    public WeChatReceiver receiver;

    private AuthManager(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, ApiService.appId, true);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; AppContextHolder.context is
     * read only on that first call.
     */
    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager(AppContextHolder.context);
        }
        return instance;
    }

    /**
     * refreshToken and scope are not used; accessToken and openId go into the query as given.
     */
    public void onWxAuthorized(String openId, String accessToken, String refreshToken, String scope) {
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                accessToken, openId);
        HttpRequester.request(new UserInfoHandler(this), url, MSG_USER_INFO);
    }

    /**
     * Turns the sns/userinfo answer into a WxBasicUserInfo for the listener.
     */
    public static class UserInfoHandler extends Handler {
        public final AuthManager authManager;

        public UserInfoHandler(AuthManager authManager) {
            // The main looper makes the listener run on the UI thread even though the request
            // completes on the executor thread.
            super(Looper.getMainLooper());
            this.authManager = authManager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_USER_INFO) {
                return;
            }
            try {
                JSONObject json = new JSONObject(msg.getData().getString("result"));
                // An error answer is recognised by its errcode field, and then no listener call
                // happens.
                if (json.has("errcode")) {
                    Logger.log("wechat userinfo failed: " + json.optString("errmsg"));
                    return;
                }
                WxBasicUserInfo userInfo = new WxBasicUserInfo();
                userInfo.openid = json.optString("openid");
                userInfo.unionid = json.optString("unionid");
                userInfo.nickname = json.optString("nickname");
                // sex is kept as decimal text, e.g. 1 becomes "1"; a missing field gives "0".
                userInfo.sex = String.valueOf(json.optInt("sex"));
                // Parts are joined with no separator, e.g. "A", "B", "C" give "ABC"; missing parts
                // add empty text.
                userInfo.address = json.optString("country") + json.optString("province") + json.optString("city");
                userInfo.headimgurl = json.optString("headimgurl");
                if (authManager.listener != null) {
                    authManager.listener.onUserInfo(userInfo);
                }
            } catch (JSONException e) {
                Logger.log("wechat userinfo unreadable: " + e.getMessage());
            }
        }
    }
}
