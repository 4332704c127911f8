/*
 * Click handler that closes the scene detail screen by finishing its activity, without starting
 * anything else or setting a result.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.SceneDetailActivity;

public final class SceneDetailCloseListener implements View.OnClickListener {
    public final SceneDetailActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public SceneDetailCloseListener(SceneDetailActivity sceneDetailActivity) {
        this.activity = sceneDetailActivity;
    }
}
