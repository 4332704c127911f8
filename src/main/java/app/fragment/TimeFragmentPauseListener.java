/*
 * Pauses playback: fragmentType 1 sends the pause request to ScenePlayService, any other value to
 * ClassifyPlayService. Unlike the double-tap listener, it does not check first whether anything is
 * playing.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.TimeFragment;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

public final class TimeFragmentPauseListener implements View.OnClickListener {

    public final TimeFragment fragment;

    @Override
    public final void onClick(View view) {
        if (fragment.fragmentType == 1) {
            ScenePlayService.requestPause(fragment.mContext);
        } else {
            ClassifyPlayService.requestPause(fragment.mContext);
        }
    }

    public TimeFragmentPauseListener(TimeFragment fragment) {
        this.fragment = fragment;
    }
}
