/*
 * Static helpers for file and folder creation and deletion, clipboard copy, AES/CBC decryption of
 * Base64 text, two-decimal BigDecimal arithmetic, dp-to-pixel conversion, time formatting,
 * permission checks and a device info string. ensureDirectory backs createFileIfAbsent and the
 * SerialCache folder. hasPermission feeds hasAllPermissions, which requestPermissions uses to
 * choose between calling the callback at once and launching PermissionRequestActivity. dpToPx and
 * dimenToPx read the shared AppContextHolder.context and return 0 while it is unset. The only
 * state is the static permissionCallback, overwritten on each requestPermissions call.
 */
package app.core.util;

import context.AppContextHolder;
import permission.PermissionCallback;
import app.crypto.base64.Base64;
import app.util.ToastUtil;

import com.privevia.assemble.permission.PermissionRequestActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileUtils {
    /**
     * Holds the callback from the latest requestPermissions call; a later call replaces it.
     */
    public static PermissionCallback permissionCallback;

    /**
     * 递归删除文件目录
     */
    public static void deleteRecursively(String path) {
        File file = new File(path);
        // Only the contents go: the directory at path itself stays, and a plain file path does
        // nothing. Subdirectories are emptied depth-first before their own delete, since
        // File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or when the directory can't be read; then
            // nothing is deleted.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    files[i].delete();
                } else {
                    deleteRecursively(files[i].getAbsolutePath());
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager manager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is placed on the clipboard.
        ClipData clipData = ClipData.newPlainText(null, str);
        manager.setPrimaryClip(clipData);
    }

    /**
     * 创建文件夹
     */
    public static boolean ensureDirectory(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Reports existence after the attempt, so it is true when the folder was already there
            // or mkdirs succeeded.
            return dir.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建文件
     *
     * @param folder   文件目录
     * @param fileName 文件名
     */
    public static File createFileIfAbsent(String folder, String fileName) {
        // The File is returned even when createNewFile failed or returned false, so callers should
        // check exists(); null comes back only if an exception occurs before the File is built.
        File cacheFile = null;
        try {
            ensureDirectory(folder);
            cacheFile = new File(folder, fileName);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * 以value为密钥、固定向量对content进行AES/CBC解密，失败时返回null
     */
    public static String decryptAes(String content, String value) {
        try {
            // The key is the ASCII bytes of value, so value must be 16, 24 or 32 characters for
            // AES; any other length makes init throw and the method returns null.
            byte[] raw = value.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a fixed 16-byte constant; the data must have been encrypted with this same
            // IV and key.
            IvParameterSpec iv = new IvParameterSpec("!@#$^&*)(*^$@!!!".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // The ciphertext text is turned back into bytes by Base64 before decrypting.
            byte[] original = cipher.doFinal(Base64.decode(content));

            // Bytes are turned into text with the platform default charset.
            return new String(original);
        } catch (Exception e) {
            // Bad Base64, a wrong key or a padding mismatch all land here and end in a null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFileSafely(File file) {
        try {
            if (file != null && file.exists()) {
                // The file is renamed to path + ".tmp" and then deleted; if the rename fails the
                // tmp file does not exist, that delete does nothing, and the original stays in
                // place.
                String tmpPath = file.getAbsolutePath() + ".tmp";
                File tmpFile = new File(tmpPath);
                file.renameTo(tmpFile);
                tmpFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提供（相对）精确的除法运算，结果保留两位小数，以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static double divide2(double value1, double value2) {
        // Divides with scale 2, rounding half up: 1/3 gives 0.33 and 2/3 gives 0.67; a zero
        // divisor throws ArithmeticException to the caller.
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int dpToPx(float dp) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dimenToPx(int dp) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        // applyDimension gives the same product, but the cast truncates: 10dp at density 2.75
        // becomes 27, one less than dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static String formatTime(long time) {
        // time is epoch milliseconds, formatted in the default time zone and locale; a new
        // formatter is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(time);
    }

    /**
     * 判断是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否拥有全部权限
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // With no permissions passed the loop never runs and the result is true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提供（相对）精确的乘法运算，结果保留两位小数，以后的数字四舍五入。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // The product is rounded to two places, half up: valueOf(1.005) is exactly 1.005, so 1.005
        // × 1 rounds to 1.01.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String buildDeviceInfo(Context context) {
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.format(date);

        // Builds KEY:value pairs, each ending in "|"; on any Throwable, such as a
        // SecurityException from getDeviceId, the pairs appended so far are still returned.
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("ID:").append(Build.ID).append("|");
            builder.append("BRAND:").append(Build.BRAND).append("|");
            builder.append("MODEL:").append(Build.MODEL).append("|");
            builder.append("RELEASE:").append(Build.VERSION.RELEASE).append("|");
            builder.append("SDK:").append(Build.VERSION.SDK).append("|");
            builder.append("SDK_INT:").append(Build.VERSION.SDK_INT).append("|");
            builder.append("DISPLAY:").append(Build.DISPLAY).append("|");
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            builder.append("IMEI:").append(telephonyManager.getDeviceId()).append("|");
            builder.append("channel:").append(ToastUtil.getChannel(context))
                    .append("|");
        } catch (Throwable tx) {
            tx.printStackTrace();
        }
        return builder.toString();
    }

    public static void requestPermissions(final Context context, PermissionCallback callback,String... needPermissions) {
        // The callback is stored before any check, so it is the shared one whether or not an
        // activity is started.
        permissionCallback = callback;
        // When all are granted, or the list is empty, onGranted runs synchronously and the method
        // returns.
        if (hasAllPermissions(context, needPermissions)) {
            permissionCallback.onGranted();
            return;
        }
        int noFlag = PermissionRequestActivity.NO_FLAG;
        if (needPermissions.length > 0 && !hasAllPermissions(context, needPermissions)) {
            // 跳转到权限申请页面
            Intent intent = new Intent(context, PermissionRequestActivity.class);
            // The permission array goes to PermissionRequestActivity under EXTRA_PERMISSION;
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            intent.putExtra("EXTRA_PERMISSION", needPermissions);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
