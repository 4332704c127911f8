/*
 * Sets remixMode before calling refreshPlayMode; ClassifyPlayHandler reads the same flag on each
 * tick to decide whether to rebuild the avatar row.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

public final class ClassifyPlayRemixModeListener implements View.OnClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.remixMode = true;
        fragment.refreshPlayMode();
    }

    public ClassifyPlayRemixModeListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
