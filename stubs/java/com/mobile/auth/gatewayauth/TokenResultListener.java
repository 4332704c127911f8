// Stand-in for the operator one-key sign-in SDK's listener (com.mobile.auth.gatewayauth), written from its
// caller in this app (app.login.onekey.OneKeyTokenListener); not the real SDK. Both answers are TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
