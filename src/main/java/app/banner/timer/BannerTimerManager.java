/*
 * Lazily builds one shared holder of a java.util.Timer and a list of BannerTimerTask objects.
 * getInstance uses double-checked locking on LOCK with a volatile instance, so concurrent first
 * calls create only one holder through that path.
 */
package app.banner.timer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 轮播管理
 */
public class BannerTimerManager {

    public final Timer timer;

    public List<BannerTimerTask> tasks;

    public static volatile BannerTimerManager instance;
    public static final Object LOCK = new Object();


    public static BannerTimerManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new BannerTimerManager();
                }
            }
        }
        return instance;
    }

    public BannerTimerManager() {
        timer = new Timer();
        tasks = new ArrayList<>();
    }
}
