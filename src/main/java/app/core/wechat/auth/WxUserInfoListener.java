package app.core.wechat.auth;

import com.privevia.wechatlib.wxlogin.WxBasicUserInfo;

/**
 * Receives the WeChat profile fetched after the user authorized the app.
 */
public interface WxUserInfoListener {
    /**
     * Called on the main thread by UserInfoHandler, and only when the answer had no errcode.
     */
    void onUserInfo(WxBasicUserInfo userInfo);
}
