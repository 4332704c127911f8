package app.fragment;

import android.view.View;

/**
 * Shared stateless listener. A click changes nothing.
 */
public final class ScenePlayNoopListener implements View.OnClickListener {

    public static final ScenePlayNoopListener INSTANCE = new ScenePlayNoopListener();

    @Override
    public final void onClick(View view) {
    }
}
