/*
 * Hover-bar click handler that asks the classify play service to pause, using the context of the
 * index activity held by the shared control holder.
 */
package app.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ClassifyPlayService;

/**
 * Click handler that pauses the classify play service.
 */
public final class IndexClassifyPauseListener implements View.OnClickListener {
    /**
     * Only the holder's outer activity is read, as the context for the service request.
     */
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        ClassifyPlayService.requestPause(activity.mContext);
    }

    public IndexClassifyPauseListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
