/*
 * Click handler that skips to the next scene by asking ScenePlayService to play the index after
 * its current static index.
 */
package app.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ScenePlayService;

public final class IndexNextSceneListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        // The target is the raw increment, so from index 2 it requests 3; this listener does no
        // wrap-around itself.
        ScenePlayService.requestPlayIndex(activity.mContext, ScenePlayService.index + 1);
    }

    public IndexNextSceneListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
