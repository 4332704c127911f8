/*
 * Starts playback by sending a key_action extra of key_play with startService, to ScenePlayService
 * when fragmentType is 1 and to ClassifyPlayService otherwise. Both branches build the same
 * intent; only the target class differs.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.frags.TimeFragment;
import com.belrirel.asmr.service.ClassifyPlayService;
import com.belrirel.asmr.service.ScenePlayService;

public final class TimeFragmentPlayListener implements View.OnClickListener {

    public final TimeFragment fragment;

    @Override
    public final void onClick(View view) {
        TimeFragment timeFragment = this.fragment;
        if (timeFragment.fragmentType == 1) {
            Context context = timeFragment.mContext;
            Intent intent = new Intent();
            intent.putExtra("key_action", "key_play");
            intent.setClass(context, ScenePlayService.class);
            // startService delivers the intent to the running service, creating it first if
            // needed; the key_action extra tells the service which action to take.
            context.startService(intent);
            return;
        }
        Context context = timeFragment.mContext;
        Intent intent = new Intent();
        intent.setClass(context, ClassifyPlayService.class);
        intent.putExtra("key_action", "key_play");
        context.startService(intent);
    }

    public TimeFragmentPlayListener(TimeFragment fragment) {
        this.fragment = fragment;
    }
}
