/*
 * A single shared OnPreparedListener: a player that finishes preparing starts only while
 * ClassifyPlayService.playing is true, and otherwise stays prepared but silent.
 */
package app.playback.listener;

import android.media.MediaPlayer;

import com.belrirel.asmr.service.ClassifyPlayService;

public final class ClassifyPlayPrepared implements MediaPlayer.OnPreparedListener {
    public static final ClassifyPlayPrepared INSTANCE = new ClassifyPlayPrepared();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (ClassifyPlayService.playing) {
            mediaPlayer.start();
        }
    }
}
