/*
 * Turns a tap on the VIP screen's coupon view into a fresh coupon dialog whose callback leads back
 * to this listener.
 */
package com.belrirel.asmr.activity;

import app.dialog.CouponDialog;

import android.view.View;

public class CouponSetClickListener implements View.OnClickListener {

    public final VipCenterActivity activity;

    public CouponSetClickListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        CouponDialog dialog = new CouponDialog(activity);
        // The host is assigned before show, which links the dialog to this listener and, through
        // it, to the activity.
        dialog.host = new CouponSetCallback(this);
        dialog.show();

    }
}
