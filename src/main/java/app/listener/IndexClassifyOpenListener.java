package app.listener;

import android.view.View;

import com.privevia.base.app.Activity;
import com.belrirel.asmr.activity.IndexActivity;
import com.belrirel.asmr.activity.PlaySoundActivity;

/**
 * Click handler on the index hover bar that opens the sound player for the classify sounds,
 * with no sound selected.
 */
public final class IndexClassifyOpenListener implements View.OnClickListener {
    public final IndexActivity.ControlHolder holder;

    @Override
    public final void onClick(View view) {
        // holder.outer is the hosting activity; its mContext starts the player.
        Activity activity = this.holder.outer;
        // Null means no sound is preselected.
        PlaySoundActivity.startWithSound(activity.mContext, null);
    }

    public IndexClassifyOpenListener(IndexActivity.ControlHolder holder) {
        this.holder = holder;
    }
}
