/*
 * Refreshes the countdown display from the timing service's static fields on each message with
 * code 17, then posts the next one 300 ms later. A negative remaining time means no countdown is
 * set, so the handler shows dashes and offers the start label. Otherwise it draws the remaining
 * time, and the paused flag picks which of the start and pause labels shows.
 */
package app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privevia.base.util.TimeUtil;
import com.belrirel.asmr.frags.CountdownFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountdownTimerHandler implements Handler.Callback {
    public final CountdownFragment fragment;

    public CountdownTimerHandler(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // 17: refresh the remaining time every 300 ms
        if (message.what == 17) {
            long remaining = TimeService.countdownMs;
            // Zero is not negative, so a countdown sitting at exactly 0 still shows a formatted
            // time, not the dashes.
            if (remaining < 0L) {
                fragment.startText.setVisibility(View.VISIBLE);
                fragment.pauseText.setVisibility(View.GONE);
                fragment.timeText.setText("--:--:--");
            } else {
                fragment.timeText.setText(TimeUtil.convertMsToTime(remaining));
                if (TimeService.countdownPaused) {
                    fragment.startText.setVisibility(View.VISIBLE);
                    fragment.pauseText.setVisibility(View.GONE);
                } else {
                    fragment.startText.setVisibility(View.GONE);
                    fragment.pauseText.setVisibility(View.VISIBLE);
                }
            }
            // The next tick is posted on both branches, so polling goes on while no countdown
            // exists and picks one up once it is set.
            fragment.handler.sendEmptyMessageDelayed(17, 300L);
            return true;
        }
        return false;
    }
}
