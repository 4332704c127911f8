package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

/**
 * Turns remix mode on and redraws the fragment so it shows that mode.
 */
public final class ClassifyPlayEnableListener implements View.OnClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        ClassifyPlayFragment fragment = this.fragment;
        fragment.remixMode = true;
        fragment.refreshPlayMode();
    }

    public ClassifyPlayEnableListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
