/*
 * Holds the current and original price for each VIP term, one, two and three years plus a
 * long-term option, each as a nested VipPrice. Both classes expose public fields alongside getters
 * and setters, so bean-style access and direct field access reach the same values.
 */
package com.belrirel.asmr.pojo.api.domain;

import java.io.Serializable;

public class VipPriceV2DO implements Serializable {

    public VipPrice vip_1_year;
    public VipPrice vip_2_year;
    public VipPrice vip_3_year;
    public VipPrice vip_long_year;

    /**
     * Pairs the price now charged with the original price; a term that is never set stays null in
     * the outer object.
     */
    public static class VipPrice implements Serializable{
        public double nowPrice;
        public double originalPrice;

        public double getNowPrice() {
            return nowPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setNowPrice(double nowPrice) {
            this.nowPrice = nowPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }
    }

    public VipPrice getVip_1_year() {
        return vip_1_year;
    }

    public VipPrice getVip_2_year() {
        return vip_2_year;
    }

    public VipPrice getVip_3_year() {
        return vip_3_year;
    }

    public VipPrice getVip_long_year() {
        return vip_long_year;
    }

    public void setVip_1_year(VipPrice vip_1_year) {
        this.vip_1_year = vip_1_year;
    }

    public void setVip_2_year(VipPrice vip_2_year) {
        this.vip_2_year = vip_2_year;
    }

    public void setVip_3_year(VipPrice vip_3_year) {
        this.vip_3_year = vip_3_year;
    }

    public void setVip_long_year(VipPrice vip_long_year) {
        this.vip_long_year = vip_long_year;
    }
}
