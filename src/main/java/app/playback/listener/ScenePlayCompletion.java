/*
 * Completion listener tied to one sound index; when that player finishes, it asks its
 * ScenePlayService to play the next index of the shared scene list.
 */
package app.playback.listener;

import android.media.MediaPlayer;

import com.belrirel.asmr.service.ScenePlayService;

public final class ScenePlayCompletion implements MediaPlayer.OnCompletionListener {

    public final ScenePlayService service;
    public final int index;

    public ScenePlayCompletion(ScenePlayService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The index wraps: with 3 sounds, index 2 fails 2 < 2, so playback loops to 0.
        if (index < ScenePlayService.scene.getSounds().size() - 1) {
            service.playIndex(index + 1);
        } else {
            service.playIndex(0);
        }
    }
}
