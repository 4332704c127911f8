/*
 * Long-pressing toggles the ScenePlayFragment's controls; returning true consumes the event, so no
 * ordinary click also fires.
 */
package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ScenePlayFragment;

public final class ScenePlayLongClickListener implements View.OnLongClickListener {

    public final ScenePlayFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        fragment.toggleControls();
        return true;
    }

    public ScenePlayLongClickListener(ScenePlayFragment fragment) {
        this.fragment = fragment;
    }
}
