/*
 * Runs the 300 ms refresh loop of ScenePlayFragment on message 18. If the fragment has no scene,
 * it stops ScenePlayService and finishes the activity without reposting, which ends the loop.
 * Otherwise it marks the sound at ScenePlayService.index as playing, clears every other item,
 * refreshes the adapter and posts the next tick.
 */
package app.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.belrirel.asmr.frags.ScenePlayFragment;
import com.belrirel.asmr.pojo.api.Sound;
import com.belrirel.asmr.service.ScenePlayService;

import java.util.List;
import java.util.Objects;

public final class ScenePlayHandler implements Handler.Callback {

    public final ScenePlayFragment fragment;

    @Override
    public final boolean handleMessage(Message msg) {
        Objects.requireNonNull(fragment);
        int what = msg.what;
        if (what != 18) {
            // Returning false lets the Handler's own handleMessage deal with any other code.
            return false;
        } else {
            if (fragment.scene == null) {
                ScenePlayService.requestStop(fragment.mContext);
                Activity activity = fragment.getActivity();
                Objects.requireNonNull(activity);
                activity.finish();
            } else {
                int index = ScenePlayService.index;
                // An index outside 0 to itemCount - 1, such as -1, leaves every flag as it was,
                // but the adapter is still refreshed below.
                if ((index >= 0)
                        && (index < (fragment.soundAdapter.getItemCount()))) {
                    List<Sound> sounds = fragment.soundAdapter.getItems();
                    for (int i = 0; i < sounds.size(); i++) {
                        Sound sound = sounds.get(i);
                        if (i == index) {
                            sound.setPlay(true);
                        } else {
                            sound.setPlay(false);
                        }
                    }
                }
                fragment.soundAdapter.notifyDataSetChanged();
                fragment.mHandler.sendEmptyMessageDelayed(18, 300L);
            }
            return true;
        }
    }

    public ScenePlayHandler(ScenePlayFragment fragment) {
        this.fragment = fragment;
    }
}
