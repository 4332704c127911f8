/*
 * Click handler that stops scene playback by asking ScenePlayService to stop, using the index
 * activity's context from the control holder.
 */
package app.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ScenePlayService;

public final class IndexStopSceneListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        // The request goes to the service through a context, so this listener needs no reference
        // to the service itself.
        ScenePlayService.requestStop(activity.mContext);
    }

    public IndexStopSceneListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
