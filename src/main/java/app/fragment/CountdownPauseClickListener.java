/*
 * Pauses the countdown by starting the timing service with an intent whose "key_action" extra is
 * the countdown pause action. The service keeps the countdown state that the display handler later
 * reads.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.frags.CountdownFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountdownPauseClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;

    public CountdownPauseClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.mContext;
        Intent intent = new Intent();
        intent.putExtra("key_action", "key_countdown_pause");
        intent.setClass(context, TimeService.class);
        context.startService(intent);
    }
}
