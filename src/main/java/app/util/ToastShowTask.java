/*
 * A Runnable that, when run, shows a toast with the stored message and duration through
 * AppContextHolder.context, at the default position.
 */
package app.util;

import android.widget.Toast;

import context.AppContextHolder;

public class ToastShowTask implements Runnable {

    public final String message;
    public final int duration;

    public ToastShowTask(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(AppContextHolder.context, message, duration).show();
    }
}
