package app.banner.timer;

import java.util.TimerTask;
import java.util.UUID;

/**
 * 轮播Task
 */
public abstract class BannerTimerTask extends TimerTask {

    public boolean executed;

    public BannerTimerTask() {
        UUID.randomUUID().hashCode();
    }

    @Override
    public void run() {
        executed = true;
        runTask();
    }

    protected abstract void runTask();

}
