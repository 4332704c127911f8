/*
 * Closes the screen that hosts a ScenePlayFragment by finishing its activity; requireNonNull
 * throws if the fragment is detached and has no activity.
 */
package app.fragment;

import android.app.Activity;
import android.view.View;

import com.belrirel.asmr.frags.ScenePlayFragment;

import java.util.Objects;

public final class ScenePlayCloseListener implements View.OnClickListener {

    public final ScenePlayFragment fragment;

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.getActivity();
        Objects.requireNonNull(activity);
        activity.finish();
    }

    public ScenePlayCloseListener(ScenePlayFragment fragment) {
        this.fragment = fragment;
    }
}
