/*
 * On a long press, toggles the parent fragment's controls when it is a ClassifyPlayFragment or a
 * ScenePlayFragment, then flips the date layout between visible and invisible. Returning true
 * consumes the event.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrirel.asmr.frags.ClassifyPlayFragment;
import com.belrirel.asmr.frags.ScenePlayFragment;
import com.belrirel.asmr.frags.TimeFragment;

public final class TimeFragmentLongClickListener implements View.OnLongClickListener {

    public final TimeFragment fragment;

    @Override
    public final boolean onLongClick(View view) {
        TimeFragment timeFragment = this.fragment;
        Fragment parentFragment = timeFragment.getParentFragment();
        // With any other parent, or none, the toggle is skipped, but the date layout still flips
        // below.
        if (parentFragment instanceof ClassifyPlayFragment) {
            ((ClassifyPlayFragment) parentFragment).toggleControls();
        } else if (parentFragment instanceof ScenePlayFragment) {
            ((ScenePlayFragment) parentFragment).toggleControls();
        }

        // INVISIBLE rather than GONE keeps the date's space in the layout; a GONE layout counts as
        // not visible and is shown.
        if (timeFragment.dateLayout.getVisibility() == View.VISIBLE) {
            timeFragment.dateLayout.setVisibility(View.INVISIBLE);
        } else {
            timeFragment.dateLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public TimeFragmentLongClickListener(TimeFragment fragment) {
        this.fragment = fragment;
    }
}
