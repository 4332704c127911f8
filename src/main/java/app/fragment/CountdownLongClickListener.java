/*
 * Long-pressing a view in the countdown fragment toggles the controls of its parent play fragment,
 * checking the classify and scene play fragments in turn and doing nothing for any other parent.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.frags.CountdownFragment;
import com.belrirel.asmr.frags.ScenePlayFragment;

public final class CountdownLongClickListener implements View.OnLongClickListener {
    public final CountdownFragment fragment;

    public CountdownLongClickListener(CountdownFragment fragment) {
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
        // Consuming the long press keeps a normal click from also firing on release, even when no
        // parent type matched.
        return true;
    }
}
