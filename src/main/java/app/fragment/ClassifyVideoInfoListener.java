/*
 * Clears the video view's background once the player reports that the first video frame is
 * rendering, so any colour set on the view shows only until video is on screen.
 */
package app.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.belrirel.asmr.frags.ClassifyPlayFragment;

public class ClassifyVideoInfoListener implements MediaPlayer.OnInfoListener {
    public final ClassifyPlayFragment fragment;

    public ClassifyVideoInfoListener(ClassifyPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            fragment.videoView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Every info event is reported as handled, not only the rendering-start one.
        return true;
    }
}
