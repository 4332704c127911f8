package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ScenePlayFragment;

/**
 * Shared stateless listener. A click only reads a constant and changes nothing.
 */
public final class ScenePlayNoopListener implements View.OnClickListener {

    public static final ScenePlayNoopListener INSTANCE = new ScenePlayNoopListener();

    @Override
    public final void onClick(View view) {
        int defaultTab = ScenePlayFragment.DEFAULT_TAB;
    }
}
