/*
 * Click handler that resumes classify playback by sending a play command to ClassifyPlayService as
 * an explicit service intent built from the index activity's context.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.service.ClassifyPlayService;

public final class IndexClassifyPlayListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        Context context = activity.mContext;
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        // The command goes in the key_action extra. startService delivers it whether or not the
        // service is already running, so each tap sends its own play command.
        intent.putExtra("key_action", "key_play");
        context.startService(intent);
    }

    public IndexClassifyPlayListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
