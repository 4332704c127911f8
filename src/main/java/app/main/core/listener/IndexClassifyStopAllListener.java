/*
 * Hover-bar click handler: it sends ClassifyPlayService an intent with key_action set to key_stop.
 * It uses the mContext of the ControlHolder's outer activity, and the service's handling of that
 * action decides what stops.
 */
package app.main.core.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ClassifyPlayService;

/**
 * Click handler on the index hover bar that stops every classify sound with the stop action.
 */
public final class IndexClassifyStopAllListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    public IndexClassifyStopAllListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        Context context = activity.mContext;
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        intent.putExtra("key_action", "key_stop");
        // startService delivers the command to the running service, or starts the service first if
        // it is not running.
        context.startService(intent);
    }
}
