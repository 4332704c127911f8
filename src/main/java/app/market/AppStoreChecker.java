/*
 * Runnable that checks config.packageNames in order and opens the store page for the first package
 * not installed, logging the action. If every package is installed, it does nothing.
 */
package app.market;

import app.user.info.UserTracker;
import app.user.util.UserHelper;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 打开应用商店对应的任务
 */
public class AppStoreChecker implements Runnable{

	public final AppStoreConfig config;
	public final Context context;

	public AppStoreChecker(AppStoreConfig config, Context context) {
		this.config = config;
		this.context = context;
	}

	@Override
	public void run() {
        // 遍历检测清单中的应用，找到第一个未安装的应用，打开它在应用商店的页面
        Context c = context;
		for (String packageName : config.packageNames) {
            boolean install = true;
            PackageManager manager = c.getPackageManager();
            try {
                manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                install = false;
            }
            if(!install){
                UserTracker.trackUserAction("打开了应用商店："+ packageName);
                UserHelper.openAppStoreDetail(c, packageName);
                // The break stops the loop, so at most one store page opens.
                break;
            }
		}
	}

}
