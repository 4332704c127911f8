/*
 * Closes the sound picker by calling finish on the CustomSelectSoundActivity given at
 * construction; it does nothing else.
 */
package app.listener;

import android.view.View;

import com.belrirel.asmr.activity.CustomSelectSoundActivity;

/**
 * Click handler that closes the custom-scene sound picker.
 */
public final class SoundBackClickListener implements View.OnClickListener {
    public final CustomSelectSoundActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public SoundBackClickListener(CustomSelectSoundActivity customSelectSoundActivity) {
        this.activity = customSelectSoundActivity;
    }
}
