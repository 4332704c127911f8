/*
 * Hover-bar click handler: it sends ScenePlayService an intent with key_action set to key_play. It
 * uses the mContext of the ControlHolder's outer activity, so the service resumes through its own
 * action handling.
 */
package app.main.core.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ScenePlayService;

/**
 * Click handler on the index hover bar that resumes the paused scene with the play action.
 */
public final class IndexScenePlayListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    public IndexScenePlayListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        Context context = activity.mContext;
        Intent intent = new Intent();
        intent.setClass(context, ScenePlayService.class);
        // Resuming goes through this play-action intent, while pausing uses
        // ScenePlayService.requestPause instead.
        intent.putExtra("key_action", "key_play");
        context.startService(intent);
    }
}
