/*
 * Resumes the countdown while time remains and otherwise sends the user to pick a new duration. It
 * reads the remaining milliseconds directly from the timing service's static field, not from the
 * display.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.SetCountdownDurationActivity;
import com.belrirel.asmr.frags.CountdownFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountdownToggleClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;

    public CountdownToggleClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        long remaining = TimeService.countdownMs;
        // Only a strictly positive value resumes. Both 0 and the negative no-countdown value open
        // the duration screen.
        if (remaining > 0L) {
            // The current remaining value itself is passed as the duration, e.g. 90000 ms left is
            // passed as 90000.
            TimeService.startCountdown(fragment.mContext, remaining);
        } else {
            // no countdown left: ask for a new duration
            Context context = fragment.mContext;
            Intent intent = new Intent();
            intent.setClass(context, SetCountdownDurationActivity.class);
            context.startActivity(intent);
        }
    }
}
