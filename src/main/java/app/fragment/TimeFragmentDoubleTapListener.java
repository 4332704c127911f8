/*
 * Treats two clicks within 500 ms as a double tap and pauses the service that matches the
 * TimeFragment's type, but only while that service reports it is playing.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.TimeFragment;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.Objects;

public final class TimeFragmentDoubleTapListener implements View.OnClickListener {

    public final TimeFragment fragment;

    @Override
    public final void onClick(View view) {
        TimeFragment timeFragment = this.fragment;
        Objects.requireNonNull(timeFragment);

        long currentTimeMillis = System.currentTimeMillis();

        // Example: taps at 1000 and 1400 ms differ by 400, so the second one pauses; lastTapTime
        // is then reset to 0, so a third tap at 1700 only starts a new pair.
        if (currentTimeMillis - timeFragment.lastTapTime > 500L) {
            timeFragment.lastTapTime = currentTimeMillis;
            return;
        }

        timeFragment.lastTapTime = 0L;
        // fragmentType 1 means the scene service; any other value falls through to the classify
        // service.
        if (timeFragment.fragmentType == 1) {
            if (ScenePlayService.getPlayState() == 1) {
                ScenePlayService.requestPause(timeFragment.mContext);
            }
        } else if (ClassifyPlayService.playing) {
            ClassifyPlayService.requestPause(timeFragment.mContext);
        }
    }

    public TimeFragmentDoubleTapListener(TimeFragment fragment) {
        this.fragment = fragment;
    }
}
