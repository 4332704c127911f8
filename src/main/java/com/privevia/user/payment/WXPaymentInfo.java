package com.privevia.user.payment;

import java.io.Serializable;

/**
 * WeChat pay order as the server sends it (fetchWXPaymentInfo); the fields fill a PayReq.
 */
public class WXPaymentInfo implements Serializable {

    /**
     * Every value is reachable both as a public field and through its getter.
     */
    public String appId;
    public String mchId;
    public String prepayId;
    public String nonceStr;
    /**
     * The timestamp is kept as text, as received. This class never converts it to a number.
     */
    public String timeStamp;
    public String sign;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
