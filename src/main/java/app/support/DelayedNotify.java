/*
 * Posts a notification under id 1 after sleeping one second on the running thread;
 * NotificationHelper.notificationManager must already be set.
 */
package app.support;

import android.app.Notification;

public final class DelayedNotify implements Runnable {
    public final Notification notification;

    public DelayedNotify(Notification notification) {
        this.notification = notification;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NotificationHelper.notificationManager.notify(1, notification);
    }
}
