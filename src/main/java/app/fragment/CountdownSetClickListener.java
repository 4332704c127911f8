/*
 * Opens the screen for choosing a countdown duration, using an explicit intent from the fragment's
 * stored context and passing no extras.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.SetCountdownDurationActivity;
import com.belrirel.asmr.frags.CountdownFragment;

public final class CountdownSetClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;

    public CountdownSetClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.mContext;
        Intent intent = new Intent();
        intent.setClass(context, SetCountdownDurationActivity.class);
        // A plain startActivity returns no result, so this listener never receives the chosen
        // duration.
        context.startActivity(intent);
    }
}
