/*
 * Long-pressing a view in the count-up fragment toggles the playback controls of the play fragment
 * that hosts it, trying the classify and scene play fragments in that order.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.frags.CountFragment;
import com.belrirel.asmr.frags.ScenePlayFragment;

public final class CountLongClickListener implements View.OnLongClickListener {
    public final CountFragment fragment;

    public CountLongClickListener(CountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ClassifyPlayFragment) {
            ((ClassifyPlayFragment) parent).toggleControls();
        } else if (parent instanceof ScenePlayFragment) {
            ((ScenePlayFragment) parent).toggleControls();
        }
        // The press counts as consumed even when the parent is neither type and nothing happens,
        // so no ordinary click fires on release.
        return true;
    }
}
