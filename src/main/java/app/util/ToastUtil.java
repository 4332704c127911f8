/*
 * Groups app-wide helpers: posting toasts through DelayUtil, synchronous SharedPreferences reads
 * and writes, package metadata lookups, APK install, ROM detection and status-bar styling. Many
 * public methods are aliases that forward to one implementation, so a change in behavior belongs
 * in the target method. Several helpers use AppContextHolder.context rather than a passed context.
 * isRom caches its first detection in static fields that setStatusBarDarkMode relies on.
 * setStatusBarMode chooses between two reflective vendor paths and the platform light-status-bar
 * flag.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.text.StringOps;

import context.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtil {


    /**
     * Every alias below, including showLong and showError, ends here, so each one shows with
     * Toast.LENGTH_LONG. The toast itself is built only when DelayUtil runs the task.
     */
    public static void showToast(String msg) {
        DelayUtil.post(new ToastShowTask(msg, Toast.LENGTH_LONG));
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showLong(String msg) {
        showToast(msg);
    }

    public static void showLongToast(String msg) {
        showToast(msg);
    }

    public static void toast(String msg) {
        showToast(msg);
    }

    public static void toastLong(String msg) {
        showToast(msg);
    }

    public static void showError(String msg) {
        showToast(msg);
    }

    public static void showErrorToast(String msg) {
        showToast(msg);
    }

    /**
     * Uses the same long duration as showToast, but the task centers the toast.
     */
    public static void showToastCenter(String msg) {
        DelayUtil.post(new ToastCenterTask(msg, Toast.LENGTH_LONG));
    }

    /**
     * sp写入数据
     *
     * @param sharedPref 传写入什么数据
     * @param k          数据标记符（百如数据标示）
     * @param v          更新数据
     */
    public static void putSharedPref(String sharedPref, String k, String v) {
        Context applicationContext = AppContextHolder.context;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
        // commit writes to disk before returning, so the calling thread waits for the write to
        // finish.
        SharedPreferences.Editor editor = sharedPreferences.edit().putString(k, v);
        editor.commit();
    }

    public static void putString(String sharedPref, String k, String v) {
        putSharedPref(sharedPref, k, v);
    }

    public static void saveString(String sharedPref, String k, String v) {
        putSharedPref(sharedPref, k, v);
    }

    public static void putSharedPrefBool(String sharedPref, String k, boolean v) {
        Context applicationContext = AppContextHolder.context;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
        // Stores a real boolean, so reading the same key back through getSharedPref throws
        // ClassCastException instead of returning a string.
        SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean(k, v);
        editor.commit();
    }

    public static void putBoolean(String sharedPref, String k, boolean v) {
        putSharedPrefBool(sharedPref, k, v);
    }

    /**
     * sp读取数据
     *
     * @param sharedPref         传读取的什么数据 位置
     * @param k                  需要读取defValue数值的标记符
     * @param defValueWhenNoData 传递 传出数据
     */
    public static String getSharedPref(String sharedPref, String k, String defValueWhenNoData) {

        Context applicationContext = AppContextHolder.context;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
        // Returns defValueWhenNoData only when the key is absent. Passing null as the default lets
        // callers tell a missing key from a stored one.
        return sharedPreferences.getString(k, defValueWhenNoData);
    }

    public static String getString(String sharedPref, String k, String defValueWhenNoData) {
        return getSharedPref(sharedPref, k, defValueWhenNoData);
    }

    public static String getSpString(String sharedPref, String k, String defValueWhenNoData) {
        return getSharedPref(sharedPref, k, defValueWhenNoData);
    }

    /**
     * sp删除数据
     *
     * @param sharedPref 传写入什么数据 SP文件的名字
     * @param k          数据标记符（百如数据标示）
     */
    public static void removeSharedPref(String sharedPref, String k) {
        Context applicationContext = AppContextHolder.context;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(sharedPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(k).commit();
    }

    public static void remove(String sharedPref, String k) {
        removeSharedPref(sharedPref, k);
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5 px. For negative input the cast truncates toward zero, so
        // -1 dp at density 2 gives -1.5 and then -1.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取包名(packageName)
     *
     * @return 当前应用的包名
     */
    public static synchronized String getPackageName(Context context) {
        // Being static synchronized, this shares the ToastUtil class lock with getVersionCode,
        // getVersionName and getAppName. It returns null if the lookup throws.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppPackage(Context context) {
        return getPackageName(context);
    }

    public static String getAppPackageName(Context context) {
        return getPackageName(context);
    }

    public static synchronized int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // Stays 0 when the package lookup throws.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名(versionName)
     *
     * @return 当前应用的版本名
     */
    public static synchronized String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 渠道名
     */
    public static String getChannelName(Context ctx) {
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled. The value comes from a manifest
            // meta-data entry named channel_name, and Bundle.getString returns null when that
            // entry is missing or is not a string.
            appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channelName = null;
        if (appInfo != null) {
            channelName = appInfo.metaData.getString("channel_name");
        }
        return channelName;
    }

    public static String getChannel(Context ctx) {
        return getChannelName(ctx);
    }

    /**
     * 获取应用名称
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is the resource id of the app label. If the label is not a string resource,
            // labelRes is 0 and the lookup throws, which the catch turns into null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 安装下载应用
     *
     * @param context 上下文
     * @param path    安装路径
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        String logMessage = StringOps.concatPair("安装路径==", path);
        // The Throwable is created here, so Logger records the caller of installApk as the method
        // and line, with that caller's file as the tag.
        Logger.saveCallerInfo(new Throwable().getStackTrace());
        Log.i(Logger.fileName, Logger.format(logMessage));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a content URI is made through a FileProvider. Its authority is the
            // package name plus ".fileprovider" and must match a provider declared in the
            // manifest. The file must lie under a path that provider exposes, or getUriForFile
            // throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(context, getPackageName(AppContextHolder.context) + ".fileprovider", file);
            // Lets the installer read the content URI; NEW_TASK allows starting the activity from
            // a non-Activity context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // setFlags replaces any existing flags rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //Uri+文件地址
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Filled by the first isRom call and reused by every later call. romVersion keeps the value
     * from the probe that decided romName.
     */
    public static String romName;
    public static String romVersion;

    public static boolean isRom(String rom){
        if(romName != null){
            return romName.equals(rom);
        } else {
            // Probes the properties in this order and stops at the first non-empty one. The
            // assignment inside each test leaves romVersion holding whatever the last probe
            // returned.
            if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else {
                // When no property matched, Build.DISPLAY is checked case-insensitively. Otherwise
                // romVersion becomes Build.UNKNOWN and romName becomes the upper-cased
                // manufacturer.
                romVersion = Build.DISPLAY;
                if (romVersion.toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                } else {
                    romVersion = Build.UNKNOWN;
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        // The comparison is case-sensitive, so callers must pass the upper-case names assigned
        // above.
        return romName.equals(rom);
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Runs the getprop shell command and reads only the first line of its output. An unset
            // property yields an empty or null line, and isRom treats both as no match.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // The finally block still runs after this return, closing the reader and destroying
            // the process.
            return null;
        } finally {
            if(input != null) {
                try {
                    // Closing a BufferedReader that is already closed has no effect, so the second
                    // close after a normal read changes nothing.
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * 设置状态栏底色颜色
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The bar color is set several times and the last call wins. Below API 26 it ends
        // transparent; from API 26 it ends white.
        activity.getWindow().setStatusBarColor(Color.WHITE);
        {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar and
            // keeps insets steady when bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (sdkInt >= Build.VERSION_CODES.O) {
                View decor = window.getDecorView();
                // This replaces the visibility flags set above rather than adding to them. On API
                // 26 and later only the light-status-bar flag remains, which gives dark icons on
                // the white bar.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
            }
        }
    }

    /**
     * init, setup, initActivity and the other one-line methods below all forward to
     * setTranslucentStatus.
     */
    public static void init(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setup(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initActivity(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void adaptStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Mode 3 falls to the default branch of setStatusBarMode. A true result means only that a
        // branch was chosen, because the result of setStatusBarMode is not passed back. False is
        // returned only below API 23 on a ROM that matches neither check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setStatusBarMode(activity, 3, darkmode);
        } else if (ToastUtil.isRom("MIUI")) {
            setStatusBarMode(activity, 0, darkmode);
        } else {
            if (!ToastUtil.isRom("FLYME")) {
                return false;
            }
            setStatusBarMode(activity, 1, darkmode);
        }
        return true;
    }

    public static boolean setStatusBarMode(Activity activity, int eMode, boolean bIsFontColorDark) {
        boolean result = false;
        // Modes 0 and 1 reach vendor window fields through reflection. Any lookup or access
        // failure is caught and leaves the result false.
        switch (eMode) {
            case 0:
                try {
                    Window window = activity.getWindow();
                    Class<? extends Window> clazz = activity.getWindow()
                            .getClass();
                    Class layoutParams = Class
                            .forName("android.view.MiuiWindowManager$LayoutParams");
                    // The flag value is read from a static field of a vendor LayoutParams class
                    // that is looked up by name.
                    int darkModeFlag = layoutParams.getField(
                            "EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(
                            layoutParams);
                    Method extraFlagField = clazz.getDeclaredMethod(
                            "setExtraFlags", int.class, int.class);
                    extraFlagField.setAccessible(true);
                    if (bIsFontColorDark) {
                        // setExtraFlags takes a value and a mask. Passing the flag as both sets
                        // that bit; passing 0 with the flag as mask clears it.
                        extraFlagField
                                .invoke(window, darkModeFlag, darkModeFlag);
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // The bit is a static field, read with a null receiver, and is toggled in the
                    // instance field of these layout params. For bit 0b1 and value 0b100, dark
                    // gives 0b101 and light gives 0b100.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (bIsFontColorDark) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    // Writing the changed params back to the window is what applies the new flag.
                    window.setAttributes(lp);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Below API 23 this branch does nothing, and the result stays false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decor = activity.getWindow().getDecorView();
                    if (decor != null) {
                        int old = decor.getSystemUiVisibility();
                        int newVis = old;
                        if (bIsFontColorDark) {
                            // Only the light-status-bar bit changes; the other visibility flags in
                            // old are kept.
                            newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        } else {
                            newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        }
                        // Skips the call when the bit is already in the wanted state, but still
                        // reports true.
                        if (decor.getSystemUiVisibility() != newVis) {
                            decor.setSystemUiVisibility(newVis);
                        }
                        result = true;
                    }
                }
                break;
        }
        return result;
    }
}
