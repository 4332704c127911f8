package app.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.privevia.base.util.DateFormatUtils;
import com.belrirel.asmr.frags.TimeFragment;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the clock screen on the fragment's handler; message 17 reschedules itself, so it keeps
 * running until removed.
 */
public final class TimeUpdateHandler implements Handler.Callback {
    public final TimeFragment fragment;

    public TimeUpdateHandler(TimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // 17: refresh the clock every 500 ms, 19: hide the pause button
        if (message.what == 17) {
            // Dropping pending 17s first keeps a single refresh loop, even when the loop is kicked
            // off more than once.
            fragment.mHandler.removeMessages(17);
            Calendar calendar = Calendar.getInstance(Locale.CANADA);
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so minus one indexes weekNames from 0; weekNames
            // needs seven entries, starting on Sunday.
            fragment.weekText.setText(fragment.weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            fragment.dateText.setText(DateFormatUtils.long2Str(calendar.getTimeInMillis(), false));
            String time = DateFormatUtils.long2Str(calendar.getTimeInMillis(), "HH:mm:ss");
            SpannableString span = new SpannableString(time);
            // Shrinks the seconds part to 60%, e.g. "12:34:56" spans index 5 to 8, which is ":56".
            span.setSpan(new RelativeSizeSpan(0.6F), time.lastIndexOf(":"), time.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fragment.timeText.setText(span);
            // fragmentType 1 takes the pause state from ScenePlayService; any other value takes it
            // from ClassifyPlayService.
            if (fragment.fragmentType == 1) {
                if (ScenePlayService.getPlayState() == 2) {
                    // While paused, the play button replaces the pause button, so the two are never
                    // shown together here.
                    fragment.startText.setVisibility(View.VISIBLE);
                    fragment.pauseText.setVisibility(View.INVISIBLE);
                } else {
                    fragment.startText.setVisibility(View.INVISIBLE);
                }
            } else if (!ClassifyPlayService.playing) {
                fragment.startText.setVisibility(View.VISIBLE);
                fragment.pauseText.setVisibility(View.INVISIBLE);
            } else {
                fragment.startText.setVisibility(View.INVISIBLE);
            }
            fragment.mHandler.sendEmptyMessageDelayed(17, 500L);
            return true;
        } else if (message.what == 19) {
            fragment.pauseText.setVisibility(View.INVISIBLE);
            fragment.mHandler.removeMessages(19);
            return true;
        }
        // Other message codes are left for the handler's own handling.
        return false;
    }
}
