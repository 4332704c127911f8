/*
 * Plain data holder for a coupon code and its rate, read and written through public fields.
 */
package com.belrirel.asmr.pojo.api.domain;

import java.io.Serializable;

public class CouponDO implements Serializable {
    public String code;
    public double rate;
}
