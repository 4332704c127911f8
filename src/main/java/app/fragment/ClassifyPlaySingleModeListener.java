package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

/**
 * Switches to single mode (remix mode off) and redraws the fragment.
 */
public final class ClassifyPlaySingleModeListener implements View.OnClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        // The flag is cleared before the refresh, so the redraw shows single mode.
        fragment.remixMode = false;
        fragment.refreshPlayMode();
    }

    public ClassifyPlaySingleModeListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
