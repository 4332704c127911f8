/*
 * Coupon dialog callback that keeps the click listener which opened the dialog, linking it back to
 * the VIP screen.
 */
package com.belrirel.asmr.activity;

import app.dialog.CouponDialog;

public class CouponSetCallback implements CouponDialog.CouponCallback {

    public final CouponSetClickListener clickListener;

    public CouponSetCallback(CouponSetClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
