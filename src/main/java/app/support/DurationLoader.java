/*
 * Reads a track's duration by preparing a throwaway MediaPlayer on the URL, formats it with
 * TimeUtil.convertMsToShortTime and writes it to the TextView through runOnUiThread. The player is
 * released on every path, and any failure shows 00:00 instead.
 */
package app.support;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.privevia.base.app.Application;
import com.privevia.base.util.TimeUtil;

public final class DurationLoader implements Runnable {

    public final String url;
    public final TextView view;

    public DurationLoader(String url, TextView view) {
        this.url = url;
        this.view = view;
    }

    @Override
    public final void run() {
        MediaPlayer mp = new MediaPlayer();
        String text;
        try {
            mp.setDataSource(url);
            // prepare() is synchronous and blocks the running thread until the source can report
            // its duration.
            mp.prepare();
            text = TimeUtil.convertMsToShortTime(mp.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
            if (view != null) {
                Application.getInstance().runOnUiThread(() -> view.setText("00:00"));
            }
            return;
        } catch (Throwable th) {
            mp.release();
            if (view != null) {
                Application.getInstance().runOnUiThread(() -> view.setText("00:00"));
            }
            throw th;
        }
        mp.release();
        if (view != null) {
            Application.getInstance().runOnUiThread(() -> view.setText(text));
        }
    }
}
