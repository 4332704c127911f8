/*
 * Receives the WeChat SDK's callback after a login authorization, requests tokens for the returned
 * code over HTTP, and passes them to AuthManager. onCreate builds the IWXAPI and the static
 * AuthHandler before letting the SDK dispatch the launching intent. onResp starts the token
 * request with authHandler as its target, then closes the activity. AuthHandler parses the reply
 * and keeps the four token values in its fields.
 */
package com.belrirel.asmr.wxapi;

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

	private static final String TAG = "MicroMsg.WXEntryActivity";
	
	public IWXAPI wxApi;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ApiService.appId, false);
		// This must be created before handleIntent below, because the dispatched onResp hands
		// authHandler to the request.
		authHandler = new AuthHandler(this);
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
		setIntent(intent);
        // A relaunch while this activity is alive arrives here and is dispatched the same way as
        // in onCreate.
        wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a successful login response starts a token request; other types, cancellations and
		// errors just close the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			final String code = authResp.code;
			String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
					ApiService.appId, ApiService.appSecret, code);
			// The 1 here matches the only case AuthHandler.handleMessage handles.
			HttpRequester.request(authHandler, url, 1);
		}
		finish();
	}

	public static AuthHandler authHandler = null;

	public static class AuthHandler extends Handler {

		public String openId;
		public String accessToken;
		public String refreshToken;
		public String scope;

		public AuthHandler(WXEntryActivity activity) {
			new WeakReference<WXEntryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Bundle bundle = msg.getData();
					try {
						// The reply JSON is read from "result". If any of the four keys is
						// missing, getString throws and the error is logged. AuthManager is then
						// not called, and fields set before the failure keep their new values.
						JSONObject jsonObject = new JSONObject(bundle.getString("result"));
						openId = jsonObject.getString("openid");
						accessToken = jsonObject.getString("access_token");
						refreshToken = jsonObject.getString("refresh_token");
						scope = jsonObject.getString("scope");

						AuthManager.getInstance().onWxAuthorized(openId, accessToken, refreshToken, scope);
					} catch (JSONException e) {
						Log.e(TAG, e.getMessage());
					}
			}
		}

	}
}
