/*
 * Starts or resumes the count-up timer by starting the timing service with an intent whose
 * "key_action" extra carries the start action.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.frags.CountFragment;
import com.belrirel.asmr.service.TimeService;

public final class CountStartClickListener implements View.OnClickListener {
    public final CountFragment fragment;

    public CountStartClickListener(CountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.mContext;
        Intent intent = new Intent();
        // Only this action string differs from the pause listener's intent; the target service and
        // the way it is started are the same.
        intent.putExtra("key_action", "key_count_start");
        intent.setClass(context, TimeService.class);
        context.startService(intent);
    }
}
