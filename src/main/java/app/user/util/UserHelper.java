/*
 * Keeps the logged-in user as fastjson text under the login_user key of a private
 * SharedPreferences file, plus a static copy loaded lazily on first read. Saving and resetting
 * update both copies under the class lock. The same file also holds the last login panel. The
 * class also wraps dp conversion and opening an app's store page.
 */
package app.user.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import app.core.util.FileUtils;

import com.alibaba.fastjson.JSON;
import com.privevia.user.api.domain.UserDO;

import context.AppContextHolder;

/**
 * 登录用户：以 JSON 保存在 sp_name_user_login_info 中，内存中缓存一份
 */
public class UserHelper {

    public static final String SP_NAME = "sp_name_user_login_info";

    /**
     * Null means nothing is loaded yet or nothing is stored.
     */
    private static UserDO loginUser;

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserDO getLoginUser() {
        // While nothing is stored, this stays null, so preferences are read again on each call.
        if (loginUser == null) {
            String json = prefs().getString("login_user", "");
            if (!TextUtils.isEmpty(json)) {
                loginUser = JSON.parseObject(json, UserDO.class);
            }
        }
        return loginUser;
    }

    public static boolean isLoggedIn() {
        UserDO user = getLoginUser();
        // A user with a null id counts as logged out.
        return user != null && user.id != null;
    }

    public static boolean isVipUser() {
        return isLoggedIn() && getLoginUser().isVip();
    }

    public static synchronized void saveLoginUser(UserDO user) {
        loginUser = user;
        // The memory copy is set first and apply writes to disk asynchronously, so later reads see
        // the new user at once.
        prefs().edit().putString("login_user", JSON.toJSONString(user)).apply();
    }

    /**
     * 退出登录：清除保存的用户
     */
    public static synchronized void resetLoginCache() {
        loginUser = null;
        // Clears only login_user. login_page survives a logout.
        prefs().edit().remove("login_user").apply();
    }

    /**
     * @param page 登录页上次使用的面板：1 短信，2 密码，3 注册
     */
    public static void saveLoginPage(int page) {
        prefs().edit().putInt("login_page", page).apply();
    }

    public static int dpToPx(float dp) {
        return FileUtils.dpToPx(dp);
    }

    public static void openAppStoreDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles market: links, the same intent retries with the web store page.
            // That second start is not guarded.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
