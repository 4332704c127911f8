package app.fragment;

import android.view.View;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

/**
 * Shared stateless listener. A click only reads a constant and changes nothing.
 */
public final class ClassifyPlayNoopListener implements View.OnClickListener {

    public static final ClassifyPlayNoopListener INSTANCE = new ClassifyPlayNoopListener();

    @Override
    public final void onClick(View view) {
        int defaultTabIndex = ClassifyPlayFragment.DEFAULT_TAB_INDEX;
    }
}
