/*
 * Click handler that opens the sound player in scene mode with no scene passed, started from the
 * index activity's context.
 */
package app.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.PlaySoundActivity;

public final class IndexPlaySoundListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.outer;
        // The scene detail screen passes its own scene here; this call passes null instead.
        PlaySoundActivity.startWithScene(activity.mContext, null);
    }

    public IndexPlaySoundListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
