/*
 * Click handler that opens the sound player with the scene shown on the detail screen, then
 * finishes the detail screen.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.PlaySoundActivity;
import com.belrirel.asmr.activity.SceneDetailActivity;

public final class SceneDetailPlayListener implements View.OnClickListener {
    public final SceneDetailActivity activity;

    @Override
    public final void onClick(View view) {
        // The player starts before finish runs, so the detail screen is replaced rather than
        // returned to on back.
        PlaySoundActivity.startWithScene(activity.mContext, activity.scene);
        activity.finish();
    }

    public SceneDetailPlayListener(SceneDetailActivity sceneDetailActivity) {
        this.activity = sceneDetailActivity;
    }
}
