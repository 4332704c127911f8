/*
 * Base for banner tasks run by a java.util.Timer: run sets running to true and then hands off to
 * the subclass's runTask.
 */
package app.banner.timer;

import java.util.TimerTask;
import java.util.UUID;

/**
 * 轮播Task
 */
public abstract class BannerTimerTask extends TimerTask {

    public boolean running;

    public BannerTimerTask() {
        UUID.randomUUID().hashCode();
    }

    @Override
    public void run() {
        running = true;
        runTask();
    }

    protected abstract void runTask();

}
