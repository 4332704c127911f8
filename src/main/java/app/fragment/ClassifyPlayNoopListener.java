package app.fragment;

import android.view.View;

/**
 * Shared stateless listener. A click changes nothing.
 */
public final class ClassifyPlayNoopListener implements View.OnClickListener {

    public static final ClassifyPlayNoopListener INSTANCE = new ClassifyPlayNoopListener();

    @Override
    public final void onClick(View view) {
    }
}
