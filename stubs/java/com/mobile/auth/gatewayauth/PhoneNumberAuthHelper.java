// Stand-in for the operator one-key sign-in SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), written
// from its callers in this app (app.login.onekey); not the real SDK. The device's operator can't be asked here:
// a token is handed only when a run or test sets the system property gatewayauth.token, else the request fails.
// It has no login page of its own, so hideLoginLoading and quitLoginPage have nothing to close.
package com.mobile.auth.gatewayauth;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    /**
     * Asks for the token: the listener gets code 600000 with the token set by gatewayauth.token on the main
     * thread, or onTokenFailed when none is set. A null listener only clears it.
     */
    public void setAuthListener(final TokenResultListener listener) {
        if (listener == null) {
            return;
        }
        String token = System.getProperty("gatewayauth.token");
        final boolean handed = token != null && !token.isEmpty();
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("code", handed ? "600000" : "600011");
        ret.put("msg", handed ? "ok" : "no phone token: gatewayauth.token is not set");
        ret.put("token", token);
        final String json = JSON.toJSONString(ret);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handed) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
