/*
 * Shows a centered guide window, sized to 70% of the display, listing the steps for turning on
 * auto-start for this app on the current device maker's phone. launch passes the fullGuide choice
 * as the "full" extra; onCreate reads it back, shows the app's name and icon, and builds numbered
 * step text from Build.MANUFACTURER, choosing a longer path that starts in the maker's manager app
 * when fullGuide is set. The open button gets a VendorGuideClickListener built with this activity.
 * The four start*Settings methods each open one maker's manager component, and all of them share
 * the startIndex cursor.
 */
package com.privevia.assemble.permission.guide;

import app.permission.guide.listener.VendorGuideClickListener;
import app.util.Logger;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrirel.asmr.R;

/**
 * 显示对应厂商的授权说明界面
 */
public class DefaultGuideActivity extends Activity {
    public View openButton;

    /**
     * Cursor shared by all four start*Settings methods and only ever increased in this class;
     * since every component array has one entry, once any of them has advanced it to 1, a later
     * call to any of them finds 1 >= 1 and returns without launching.
     */
    public int startIndex = 0;
    public TextView stepText;
    public ImageView appIcon;
    public TextView nameText;
    /**
     * Lower-cased Build.MANUFACTURER, assigned in onCreate before the click listener is created.
     */
    public String manufacturer;

    /**
     * Read from the "full" extra in onCreate; false when the extra is absent.
     */
    public boolean fullGuide;//是否开启完整引导

    /**
     * 启动引导
     * @param context : Context
     * @param fullGuide : boolean
     * */
    public static void launch(Context context, boolean fullGuide) {
        Intent intent = new Intent(context, DefaultGuideActivity.class);
        // NEW_TASK lets the caller pass a non-activity context such as an application or service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This key must match the one onCreate reads with getBooleanExtra.
        intent.putExtra("full", fullGuide);
        context.startActivity(intent);
    }

    /****** vivo start ******/
    public ComponentName[] iqooComponents = {
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity")
    };

    /**
     * Tries iqooComponents from startIndex onward. The cursor is advanced before startActivity, so
     * if the launch throws, for example ActivityNotFoundException when the component is not
     * installed, the recursive call moves to the next entry and stops once past the end. Trace:
     * startIndex 0, launch throws, index is already 1, the recursion logs and returns.
     */
    public final void startVivoSettings() {
        Logger.log("start index ：" + startIndex);
        if (startIndex >= iqooComponents.length) {
            Logger.log("start over index out of array：" + startIndex);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(iqooComponents[startIndex]);
            // Incremented before startActivity so a throwing launch is never retried on the same
            // entry, which keeps the recursion bounded by the array length.
            startIndex++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            startVivoSettings();
        }
    }
    /****** vivo end ******/

    /****** oppo start ******/
    public ComponentName[] oppoComponents = {
            new ComponentName("com.coloros.phonemanager", "com.coloros.phonemanager.FakeActivity")
    };

    /**
     * Same cursor walk as startVivoSettings, over oppoComponents and sharing startIndex with the
     * other three.
     */
    public final void startOppoSettings() {
        Logger.log("start index ：" + startIndex);
        if (startIndex >= oppoComponents.length) {
            Logger.log("start over index out of array：" + startIndex);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(oppoComponents[startIndex]);
            startIndex++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            startOppoSettings();
        }
    }
    /****** oppo end ******/

    /****** huawei start ******/
    public ComponentName[] huaweiComponents = {
            new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.mainscreen.MainScreenActivity")
    };

    /**
     * Same cursor walk over huaweiComponents; an exception advances to the next entry, and running
     * past the end returns quietly.
     */
    public final void startHuaweiSettings() {
        Logger.log("start index ：" + startIndex);
        if (startIndex >= huaweiComponents.length) {
            Logger.log("start over index out of array：" + startIndex);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(huaweiComponents[startIndex]);
            startIndex++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            startHuaweiSettings();
        }
    }
    /****** huawei end ******/

    /****** xiaomi start ******/
    public ComponentName[] xiaomiComponents = {
            new ComponentName("com.miui.securitycenter", "com.miui.securityscan.MainActivity")
    };

    /**
     * Same cursor walk over xiaomiComponents, using the shared startIndex.
     */
    public final void startXiaomiSettings() {
        Logger.log("start index ：" + startIndex);
        if (startIndex >= xiaomiComponents.length) {
            Logger.log("start over index out of array：" + startIndex);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(xiaomiComponents[startIndex]);
            startIndex++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            startXiaomiSettings();
        }
    }
    /****** xiaomi end ******/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_normal_guide);

        // Defaults to false, the short step list, when the extra is missing.
        fullGuide = getIntent().getBooleanExtra("full", false);

        //设置界面高度与比例
        Window dialogWindow = getWindow();
        Display d = getWindowManager().getDefaultDisplay(); /* 获取屏幕宽、高用 */
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); /* 获取对话框当前的参数值 */
        // The cast truncates: a 720-pixel-wide display gives a 504-pixel window.
        lp.width = (int) (d.getWidth() * 0.7); /* 宽度为屏幕宽度0.7 */
        lp.height = (int) (d.getHeight() * 0.7); /* 高度为屏幕高度的0.7 */
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setFinishOnTouchOutside(false);//点击窗口外不结束

        openButton = findViewById(R.id.btn_to_open);
        stepText = findViewById(R.id.tv_step);
        appIcon = findViewById(R.id.ic_launcher);
        nameText = findViewById(R.id.tv_name);

        /*显示应用名称*/
        String name = ToastUtil.getAppName(this);
        // The same name is reused below inside every step list that names the app.
        nameText.setText(name);

        /*显示应用icon*/
        Drawable icon;
        // The package lookup runs under the ToastUtil class lock, so it serializes with any other
        // code synchronized on that class.
        synchronized (ToastUtil.class) {
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                packageManager = getApplicationContext().getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // If the lookup above threw NameNotFoundException, applicationInfo is still null when
            // it reaches this call.
            // Shown as the drawable it is: a bitmap, adaptive or vector icon alike.
            icon = packageManager.getApplicationIcon(applicationInfo);
        }
        appIcon.setImageDrawable(icon);


        StringBuilder builder = new StringBuilder();
        manufacturer = Build.MANUFACTURER;
        Logger.log("brand:" + manufacturer);
        // Stored lower-cased; the comparisons below use equalsIgnoreCase, so they match regardless
        // of the case the platform reports.
        manufacturer = manufacturer.toLowerCase();

        //去启用按钮监听
        openButton.setOnClickListener(new VendorGuideClickListener(this));

        /**
         * 根据厂商构造不同的提示语，显示到界面
         * */
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            //查看或修改应用的自启动权限
            if (fullGuide) {
                // Huawei full path: three steps through the phone manager's launch management to
                // the app's entry; the short form is only that last step.
                builder.append("1. 打开【手机管家】\n")
                        .append("2. 找到【应用启动管理】\n")
                        .append("3. 找到【")
                        .append(name).append("】").append("并打开\n");
            } else {
                builder.append("1. 找到【")
                        .append(name).append("】")
                        .append("并打开\n");
            }
        } else if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            if (fullGuide) {
                // Xiaomi full path: four steps, the first line combining the manager and its app
                // management screen.
                builder.append("1. 打开【手机管家】")
                        .append(", 找到【应用管理】\n")
                        .append("2. 找到【权限】\n")
                        .append("3. 找到【自启动管理】\n")
                        .append("4. 找到【").append(name).append("】").append("并打开\n");
            } else {
                builder.append("1. 找到【")
                        .append(name).append("】").append("并打开\n");
            }
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            //查看或修改应用的自启动权限
            if (fullGuide) {
                builder.append("1. 打开【i管家】\n")
                        .append("2. 找到【权限管理】\n")
                        .append("3. 找到【自启动】\n")
                        .append("4. 找到【").append(name).append("】").append("并打开\n");
            } else {
                // Vivo's short form still has three steps, starting from a permissions tab rather
                // than from the manager app.
                builder.append("1. 点击【权限】tab\n")
                        .append("2. 找到【自启动】\n")
                        .append("3. 找到【").append(name).append("】").append("并打开\n");
            }
        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
            //查看或修改应用的自启动权限
            if (fullGuide) {
                builder.append("1. 打开【手机管家】\n")
                        .append("2. 找到【权限隐私】\n")
                        .append("3. 找到【自启动管理】\n")
                        .append("4. 找到【").append(name).append("】").append("并打开\n");
            } else {
                // Oppo short form starts directly at auto-start management, then the app's entry.
                builder.append("1. 找到【自启动管理】\n")
                        .append("2. 找到【").append(name).append("】").append("并打开\n");
            }
        } else if ("samsung".equalsIgnoreCase(manufacturer)) {
            //查看或修改应用的自启动权限
            if (fullGuide) {
                // Samsung full path: two menu steps, then the app's entry.
                builder.append("1. 打开【智能管理器】\n")
                        .append("2. 找到【自动运行应用程序】\n")
                        .append("4. 找到【").append(name).append("】").append("并打开\n");
            } else {
                builder.append("1. 找到【自动运行应用程序】\n")
                        .append("2. 找到【").append(name).append("】").append("并打开\n");
            }
        }

        // For a maker matched by none of the five branches, the builder stays empty and the step
        // text is blank.
        stepText.setText(builder.toString());
    }

}
