/*
 * Click handler whose onClick does nothing. It keeps no state, so the single INSTANCE can be
 * shared.
 */
package app.listener;

import android.view.View;

public final class SceneDetailNoopListener implements View.OnClickListener {
    public static final SceneDetailNoopListener INSTANCE = new SceneDetailNoopListener();

    @Override
    public final void onClick(View view) {
    }

    public SceneDetailNoopListener() {
    }
}
