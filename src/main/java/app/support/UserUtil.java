/*
 * Two static helpers: a login check that opens the login screen when no user is signed in, and a
 * formatter for display counts.
 */
package app.support;

import app.url.PageUrls;
import app.user.util.UserHelper;
import app.util.text.StringOps;

import android.content.Context;
import android.content.Intent;

import com.privevia.base.app.Application;
import com.privevia.base.util.NumberFormat;
import com.privevia.user.login.ui.LoginV3Activity;
import com.belrirel.asmr.R;

public class UserUtil {

    public static boolean checkLogin(Context context) {
        if (!UserHelper.isLoggedIn()) {
            Application.getInstance().showToast(R.string.common_no_login_tips);
            // The login screen is configured through static fields, which are reset and set before
            // each launch.
            LoginV3Activity.backListener = null;
            LoginV3Activity.userAgreementUrl = "http://pages.example/content/page?id=263";
            LoginV3Activity.privacyPolicyUrl = PageUrls.userAgreementUrl;
            context.startActivity(new Intent(context, LoginV3Activity.class));
        }
        // startActivity returns at once, so right after launching login this still reports false.
        return UserHelper.isLoggedIn();
    }

    // 将数值形式转为字符串形式
    public static String formatCount(int count) {
        // 0-9999
        if (count < 10000) {
            return StringOps.concatInt("", count);
        }
        // 1万以上、100万以下
        else if (count < 1000000) {
            // Counts from 10000 to 999999 are shown in units of 10000 with one decimal: 12000 /
            // 10000 = 1.2, shown as 1.2万.
            String tenThousands = NumberFormat.double2Str(count / (double) 10000, "##0.0");
            return tenThousands + "万";
        }
        // 100万及以上
        else {
            // Counts of 1000000 and above are capped at one fixed label.
            return "99.9+万";
        }
    }
}
