/*
 * Asks the timing service to pause the count-up timer by starting it with an intent whose
 * "key_action" extra names the pause action; the service acts on it.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.frags.CountFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountPauseClickListener implements View.OnClickListener {
    public final CountFragment fragment;

    public CountPauseClickListener(CountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.mContext;
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_count_pause");
        intent.setClass(context, TimeService.class);
        // startService also delivers the intent to a service that is already running, so the same
        // call works whether or not the timer service is alive.
        context.startService(intent);
    }
}
