package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

/**
 * Turns remix mode off and redraws the fragment.
 */
public final class ClassifyPlayStopListener implements View.OnClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        ClassifyPlayFragment fragment = this.fragment;
        fragment.remixMode = false;
        fragment.refreshPlayMode();
    }

    public ClassifyPlayStopListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
