/*
 * Opens a device maker's auto-start settings screen by trying, in order, the explicit activity
 * components listed for that maker, and falls back to a general guide screen once no entry is
 * left. Each open method reads the shared static index, advances it before calling startActivity,
 * and on any exception calls itself so the next entry is tried. When the index reaches the end of
 * the chosen list, DefaultGuideActivity is launched with true. After a successful start, every
 * method except openMiuiSettings also launches a guide activity.
 */
package app.permission.autostart;

import app.util.Logger;
import app.util.ToastUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.privevia.assemble.permission.guide.DefaultGuideActivity;
import com.privevia.assemble.permission.guide.HuaweiGuideActivity;
import com.privevia.assemble.permission.guide.VivoGuideActivity;

/**
 * 打开自启动权限设置页面：支持华为、小米、oppo、vivo、三星
 **/
public class AutoStartHelper {

    /**
     * 各厂商自启动管理页面，按顺序依次尝试
     **/
    public static ComponentName[] huaweiComponents = new ComponentName[]{
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")
    };

    /**
     * Holds one entry, so a single failure, or any index of 1 or more, sends openMiuiSettings
     * straight to the default guide.
     */
    public static ComponentName[] miuiComponents = new ComponentName[]{
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
    };

    public static ComponentName[] oppoComponents = new ComponentName[]{
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"),
            new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")
    };

    public static ComponentName[] vivoComponents = new ComponentName[]{
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
    };

    public static ComponentName[] samsungComponents = new ComponentName[]{
            new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"),
            new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.autorun.ui.AutoRunActivity"),
            new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")
    };

    /**
     * Index into whichever list the next open call uses, shared by all five methods; nothing in
     * this class resets it, so it carries over between calls and between lists. For example, after
     * openOppoSettings succeeds on its second entry, index is 2, and a following openMiuiSettings
     * sees 2 >= 1 and opens the default guide without trying its one entry.
     */
    public static int index = 0;


    /**
     * 依次尝试跳转到华为的自启动管理页面，失败则尝试下一个
     **/
    public static void openHuaweiSettings(Context context) {
        Logger.log("start index ：" + index);
        // With no entry left, the fallback guide opens and the method returns without touching
        // index, so further calls keep landing here.
        if (index >= huaweiComponents.length) {
            Logger.log("start over index out of array：" + index);
            DefaultGuideActivity.launch(context, true);
            return;
        }
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = huaweiComponents[index];
            intent.setComponent(componentName);
            // Advanced before startActivity so that when the start throws, the retry reads the
            // next entry; without this the same failing component would be retried until the stack
            // overflowed.
            index++;
            context.startActivity(intent);

            // Reached only when startActivity returned without throwing.
            HuaweiGuideActivity.launch(context);
        } catch (Exception e) {
            // Catching Exception means a missing component (ActivityNotFoundException) and a
            // refused one (SecurityException) both move on to the next entry.
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            // The recursion is at most as deep as the list is long, and the toast below runs only
            // after the retry returns, so each failed entry shows one toast: if both entries here
            // fail, the default guide opens and then two toasts follow.
            openHuaweiSettings(context);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    public static void openMiuiSettings(Context context) {
        Logger.log("start index ：" + index);
        if (index >= miuiComponents.length) {
            Logger.log("start over index out of array：" + index);
            DefaultGuideActivity.launch(context, true);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = miuiComponents[index];
            intent.setComponent(componentName);
            index++;
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            openMiuiSettings(context);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    public static void openVivoSettings(Context context) {
        Logger.log("start index ：" + index);
        if (index >= vivoComponents.length) {
            Logger.log("start over index out of array：" + index);
            DefaultGuideActivity.launch(context, true);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = vivoComponents[index];
            intent.setComponent(componentName);
            index++;
            context.startActivity(intent);

            // Chooses the guide by full class name: only the first PurviewTabActivity entry gets
            // VivoGuideActivity, while the later entry whose class has the same simple name in
            // another package gets the default guide with false, as every other entry does.
            if (componentName.getClassName().equals("com.vivo.permissionmanager.activity.PurviewTabActivity")) {
                VivoGuideActivity.launch(context);
            } else {
                DefaultGuideActivity.launch(context, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            openVivoSettings(context);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    public static void openOppoSettings(Context context) {
        Logger.log("start index ：" + index);
        if (index >= oppoComponents.length) {
            Logger.log("start over index out of array：" + index);
            DefaultGuideActivity.launch(context, true);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = oppoComponents[index];
            intent.setComponent(componentName);
            index++;
            context.startActivity(intent);

            DefaultGuideActivity.launch(context, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            openOppoSettings(context);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    public static void openSamsungSettings(Context context) {
        Logger.log("start index ：" + index);
        if (index >= samsungComponents.length) {
            Logger.log("start over index out of array：" + index);
            DefaultGuideActivity.launch(context, true);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = samsungComponents[index];
            intent.setComponent(componentName);
            index++;
            context.startActivity(intent);

            DefaultGuideActivity.launch(context, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            openSamsungSettings(context);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

}
