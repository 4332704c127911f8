/*
 * Configures the fragment's background video once the player is prepared: muted, looping, and with
 * ClassifyVideoInfoListener attached for info events.
 */
package app.fragment;

import android.media.MediaPlayer;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

import java.util.Objects;

public final class ClassifyPlayPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ClassifyPlayFragment fragment;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Objects.requireNonNull(fragment);
        // Volume 0 on both the left and right channels keeps the background video silent.
        mediaPlayer.setVolume(0F, 0F);
        mediaPlayer.setLooping(true);
        // MediaPlayer.OnInfoListener

        mediaPlayer.setOnInfoListener(new ClassifyVideoInfoListener(fragment));
    }

    public ClassifyPlayPreparedListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }
}
