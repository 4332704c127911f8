/*
 * Long-pressing toggles the ClassifyPlayFragment's controls; returning true consumes the event, so
 * no ordinary click also fires.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

public final class ClassifyPlayLongClickListener implements View.OnLongClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        fragment.toggleControls();
        return true;
    }

    public ClassifyPlayLongClickListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
