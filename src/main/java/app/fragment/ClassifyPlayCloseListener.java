/*
 * Closes the screen that hosts a ClassifyPlayFragment by finishing its activity; requireNonNull
 * throws if the fragment is detached and has no activity.
 */
package app.fragment;

import android.app.Activity;
import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

import java.util.Objects;

public final class ClassifyPlayCloseListener implements View.OnClickListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.getActivity();
        Objects.requireNonNull(activity);
        activity.finish();
    }

    public ClassifyPlayCloseListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
