/*
 * Decides whether to show the update prompt. It skips builds whose manifest meta-data channel_name
 * is advertise, skips non-VIP users, then lets the update_force config choose an optional or a
 * forced UpdateDialog.
 */
package app.support;

import app.net.HttpUtils;
import app.user.util.UserHelper;
import app.user.info.UserTracker;
import app.util.Logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.privevia.base.app.Application;

public class UpdateCheckTask implements Runnable {
    public final UpdateDialog updater;
    public final Context context;

    public UpdateCheckTask(UpdateDialog updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void run() {
        ApplicationInfo appInfo = null;
        String channelName = null;
        // 广告版本忽略更新逻辑
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled; if the package lookup
            // fails, the channel stays null and the check goes on.
            appInfo = Application.getInstance().getPackageManager().getApplicationInfo(Application.getInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            channelName = appInfo.metaData.getString("channel_name");
        }
        if ("advertise".equals(channelName)) {
            Logger.log("已升级到Advertise版本");
            // Records the upgrade together with the logged-in user's phone before stopping.
            UserTracker.trackUserAction("用户 " + UserHelper.getLoginUser().getPhone() + " 已升级到Advertise版本");
            return;
        }

        // 只处理vip用户
        if (!UserHelper.isVipUser()){
            Logger.log("该用户不是vip, 不用执行更新");
            return;
        }
        // Only 0, 1 and 2 are handled; any other value, or null, ends the run silently, like 0.
        String forcetype = HttpUtils.getAppConfig("update_force");
        if ("0".equals(forcetype)) {
            Logger.log("不需要更新");
            return;
        } else if ("1".equals(forcetype)) {
            updater.showUpdateDialog(context, false);
        } else if ("2".equals(forcetype)) {
            updater.showUpdateDialog(context, true);
        }
    }
}
