package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.SetCountdownDurationActivity;
import com.belrirel.asmr.service.TimeService;

/**
 * Click handler that starts the countdown with the picked duration and closes the screen.
 */
public final class SetCountdownConfirmClickListener implements View.OnClickListener {
    public final SetCountdownDurationActivity activity;

    @Override
    public final void onClick(View view) {
        // totalMillis is read at click time; the select listeners must have refreshed it after the
        // last pick.
        TimeService.startCountdown(activity, activity.totalMillis);
        activity.finish();
    }

    public SetCountdownConfirmClickListener(SetCountdownDurationActivity setCountdownDurationActivity) {
        this.activity = setCountdownDurationActivity;
    }
}
