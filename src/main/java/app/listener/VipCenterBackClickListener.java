/*
 * Closes VipCenterActivity by calling finish on the instance given at construction; nothing else
 * happens.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.VipCenterActivity;

/**
 * Click handler that closes the VIP center screen.
 */
public final class VipCenterBackClickListener implements View.OnClickListener {
    public final VipCenterActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public VipCenterBackClickListener(VipCenterActivity vipCenterActivity) {
        this.activity = vipCenterActivity;
    }
}
