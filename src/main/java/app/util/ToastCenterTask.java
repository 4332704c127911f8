/*
 * A Runnable that holds a message and a Toast duration. When run, it shows the toast through
 * AppContextHolder.context, centered on screen with no x or y offset.
 */
package app.util;

import android.view.Gravity;
import android.widget.Toast;

import context.AppContextHolder;

public class ToastCenterTask implements Runnable {

    public final String message;
    public final int duration;

    public ToastCenterTask(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(AppContextHolder.context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
