package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.SetCountdownDurationActivity;

/**
 * Click handler that leaves the countdown screen without changing the countdown.
 */
public final class SetCountdownBackClickListener implements View.OnClickListener {
    public final SetCountdownDurationActivity activity;

    @Override
    public final void onClick(View view) {
        // TimeService is not called, so any running countdown is left as it was and the picked
        // values are dropped.
        activity.finish();
    }

    public SetCountdownBackClickListener(SetCountdownDurationActivity setCountdownDurationActivity) {
        this.activity = setCountdownDurationActivity;
    }
}
