/*
 * Puts the chosen sounds under key_list as parcelables and starts CustomSceneTitleActivity for a
 * result with request code 1. The title step's result therefore comes back to the sound picker
 * under that code.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.belrirel.asmr.activity.CustomSceneTitleActivity;
import com.belrirel.asmr.activity.CustomSelectSoundActivity;

import java.util.ArrayList;

/**
 * Click handler that passes the chosen sounds on to the title step (request code 1).
 */
public final class SoundNextClickListener implements View.OnClickListener {
    public final CustomSelectSoundActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // A new ArrayList gives the type the extra requires and captures the selection as it is at
        // click time.
        intent.putParcelableArrayListExtra("key_list", new ArrayList<>(activity.selectedSounds));
        intent.setClass(activity, CustomSceneTitleActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public SoundNextClickListener(CustomSelectSoundActivity customSelectSoundActivity) {
        this.activity = customSelectSoundActivity;
    }
}
