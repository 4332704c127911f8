package com.privevia.wechatlib.wxlogin;

import java.io.Serializable;

/**
 * The WeChat profile of the signed-in user (sns/userinfo); sex is kept as text ("1" male, "2"
 * female, "0" unknown) and address joins country, province and city.
 */
public class WxBasicUserInfo implements Serializable {
    /**
     * openid has no getter and is read through the field.
     */
    public String openid;
    public String unionid;
    public String nickname;
    public String sex;
    public String address;
    public String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        // Every field goes into the output, including openid and unionid, so logging this writes
        // the user's identifiers.
        return "WxBasicUserInfo{openid='" + openid + "', unionid='" + unionid + "', nickname='" + nickname
                + "', sex='" + sex + "', address='" + address + "', headimgurl='" + headimgurl + "'}";
    }
}
