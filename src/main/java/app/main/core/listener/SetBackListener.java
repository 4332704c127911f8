/*
 * Back-button handler of the settings screen; calling finish on SetActivity is its only action.
 */
package app.main.core.listener;

import android.view.View;

import com.belrirel.asmr.activity.SetActivity;

/**
 * Back button of the settings screen: closes it.
 */
public final class SetBackListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetBackListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
