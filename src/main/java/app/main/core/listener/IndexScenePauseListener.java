package app.main.core.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ScenePlayService;

/**
 * Click handler on the index hover bar that pauses the scene play service.
 */
public final class IndexScenePauseListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    public IndexScenePauseListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        // Pause goes through the static helper, while resuming sends an explicit key_play intent
        // (IndexScenePlayListener).
        ScenePlayService.requestPause(activity.mContext);
    }
}
