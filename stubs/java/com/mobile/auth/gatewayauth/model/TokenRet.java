// Stand-in for the operator one-key sign-in SDK's TokenRet (com.mobile.auth.gatewayauth.model), written from
// its caller in this app (app.login.onekey.OneKeyTokenListener); not the real SDK.
package com.mobile.auth.gatewayauth.model;

import com.alibaba.fastjson.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    /** Reads {code, msg, token}; fastjson's JSONException when the text is no JSON object. */
    public static TokenRet fromJson(String json) {
        JSONObject object = JSONObject.parseObject(json);
        TokenRet ret = new TokenRet();
        ret.code = object.getString("code");
        ret.msg = object.getString("msg");
        ret.token = object.getString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
