/*
 * Handles WeChat SDK callbacks for this package and exchanges a successful authorization code for
 * tokens. onCreate creates the SDK instance and feeds it the launching intent. Any later intent to
 * the same activity takes the same route through onNewIntent. On an OK authorization response,
 * onResp formats the token-exchange URL and passes it to HttpRequester together with the static
 * handler. The activity then finishes at once. The handler parses the JSON reply and forwards
 * openid, access token, refresh token and scope to AuthManager.
 */
package com.privevia.tvprojector.wxapi;

import lib.base.wechat.ApiService;
import app.core.wechat.http.HttpRequester;
import app.core.wechat.auth.AuthManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi; // 微信Api接口
    /**
     * Static; each onCreate overwrites it with a fresh handler.
     */
    public static WxAuthHandler authHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, ApiService.appId, false);
        authHandler = new WxAuthHandler(this);

        // Exceptions thrown while the SDK parses the intent are printed and otherwise ignored.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent() returns it from now on, then lets the SDK parse it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 接受返回到第三方应用的信息
    @Override
    public void onResp(BaseResp resp) {
        // Both the response type and the error code must match; any other response skips the
        // network call and only finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK){//请求微信授权返回
            String code = ((SendAuth.Resp) resp).code;
            // The token-exchange URL takes the app id, the app secret and the code returned in
            // SendAuth.Resp.
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    ApiService.appId, ApiService.appSecret, code);
            // The 1 here matches the msg.what value that handleMessage accepts.
            HttpRequester.request(authHandler, url, 1);
        }
        // Reached on every callback, so this activity never stays open after a response.
        finish();
    }

    public static class WxAuthHandler extends Handler{
        /**
         * Public copies of the most recent token reply; null until a reply has been parsed.
         */
        public String openId, accessToken, refreshToken, scope;

        public WxAuthHandler(WXEntryActivity activity) {
            WeakReference<WXEntryActivity> reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 判断回调requestCode是否一样
            if(msg.what == 1){
                // The JSON text comes from the bundle under "result"; malformed text or a missing
                // key raises JSONException, which is only logged.
                Bundle bundle = msg.getData();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(bundle.getString("result"));
                    // Assignments happen in order, so a JSONException on a later key leaves the
                    // earlier fields changed and AuthManager is not notified.
                    openId= jsonObject.getString("openid");
                    accessToken = jsonObject.getString("access_token");
                    refreshToken = jsonObject.getString("refresh_token");
                    scope = jsonObject.getString("scope");
                    //微信授权成功，交由AuthManager处理授权结果
                    AuthManager.getInstance().onWxAuthorized(openId, accessToken, refreshToken, scope);
                } catch (JSONException e) {
                    Log.e("MicroMsg.WXEntryActivity", e.getMessage());
                }
            }
        }
    }
    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }
}
