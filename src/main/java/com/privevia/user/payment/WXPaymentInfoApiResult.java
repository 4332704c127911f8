/*
 * Names the ApiResult type whose payload is a WXPaymentInfo.
 */
package com.privevia.user.payment;

import com.privevia.network.api.smart.ApiResult;

public class WXPaymentInfoApiResult extends ApiResult<WXPaymentInfo> {
}
