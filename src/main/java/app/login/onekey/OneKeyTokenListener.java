/*
 * Receives results from the phone-number auth SDK for a one-key login. Each callback first hides
 * the SDK loading indicator when authHelper exists, then parses the JSON into TokenRet. A success
 * callback may report that the auth page opened, which is only logged, or that a token was issued,
 * which triggers requestLoginByPhoneToken and detaches this listener. A failure shows the SDK
 * message, falls back to SMS login and detaches the listener.
 */
package app.login.onekey;

import android.util.Log;

import app.util.Logger;
import app.util.ToastUtil;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class OneKeyTokenListener implements TokenResultListener {
    public final OneKeyLoginManager manager;

    public OneKeyTokenListener(OneKeyLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTokenSuccess(String json) {
        if (manager.authHelper != null) {
            manager.authHelper.hideLoginLoading();
        }
        Logger.debug("onTokenSuccess");
        try {
            TokenRet tokenRet = TokenRet.fromJson(json);
            // Going by its log text, code 600001 marks the auth page being shown rather than a
            // token, so nothing else happens for it.
            if ("600001".equals(tokenRet.getCode())) {
                Log.i("TAG", "唤起授权页成功：" + json);
            }
            if ("600000".equals(tokenRet.getCode())) {
                Log.i("TAG", "获取token成功");
                String token = tokenRet.getToken();
                OneKeyLoginManager.requestLoginByPhoneToken(manager, token);
                manager.authHelper.setAuthListener(null);
                if (manager.authHelper != null) {
                    manager.authHelper.hideLoginLoading();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (manager.authHelper != null) {
                manager.authHelper.hideLoginLoading();
            }
        }
    }

    @Override
    public void onTokenFailed(String json) {
        if (manager.authHelper != null) {
            manager.authHelper.hideLoginLoading();
        }
        Log.e("OneKeyLoginManager", "获取token失败：" + json);
        // Both the parsed-message path and a parse exception end in redirectToLogin, so the user
        // reaches SMS login either way after a token failure.
        try {
            TokenRet tokenRet = TokenRet.fromJson(json);
            String msg = tokenRet.getMsg();
            ToastUtil.showError(msg);
            OneKeyLoginManager.redirectToLogin(manager);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError("出现异常,切换到其他登录方式：" + e.getMessage());
            OneKeyLoginManager.redirectToLogin(manager);
        }
        manager.authHelper.setAuthListener(null);
    }
}
