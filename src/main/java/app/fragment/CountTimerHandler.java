/*
 * Redraws the count-up display from the timing service's static fields whenever a message with
 * code 17 arrives, then posts the next one 300 ms later, so a single first message keeps the loop
 * running. The service's paused flag picks which of the start and pause labels shows. While the
 * timer runs, the elapsed time is also formatted and drawn. The handler only reads the service and
 * never changes it.
 */
package app.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.privevia.base.util.TimeUtil;
import com.belrirel.asmr.frags.CountFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountTimerHandler implements Handler.Callback {
    public final CountFragment fragment;

    public CountTimerHandler(CountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // 17: refresh the elapsed time every 300 ms
        if (message.what == 17) {
            // While paused, the time text keeps its last value and only the labels change.
            if (TimeService.countingPaused) {
                // Checking visibility first skips resetting both labels on every tick once they
                // already show the right state.
                if (fragment.startText.getVisibility() != View.VISIBLE) {
                    fragment.startText.setVisibility(View.VISIBLE);
                    fragment.pauseText.setVisibility(View.GONE);
                }
            } else {
                String time = TimeUtil.convertMsToTimeWithMillis(TimeService.elapsedMs);
                SpannableString span = new SpannableString(time);
                // Text from the last colon to the end is drawn at half size, so the formatted time
                // must contain a colon: with none, lastIndexOf gives -1 and setSpan throws.
                span.setSpan(new RelativeSizeSpan(0.5F), time.lastIndexOf(":"), time.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                fragment.timeText.setText(span);
                if (fragment.startText.getVisibility() != View.GONE) {
                    fragment.startText.setVisibility(View.GONE);
                    fragment.pauseText.setVisibility(View.VISIBLE);
                }
            }
            // Every handled tick posts the next one, so the loop stops only when pending code-17
            // messages are removed from the handler.
            fragment.handler.sendEmptyMessageDelayed(17, 300L);
            return true;
        }
        // Returning false lets the Handler deal with any other message code itself.
        return false;
    }
}
