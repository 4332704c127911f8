/*
 * On click, opens the settings screen that matches the activity's manufacturer string and then
 * finishes the activity.
 */
package app.permission.guide.listener;

import android.view.View;

import com.privevia.assemble.permission.guide.DefaultGuideActivity;

public class VendorGuideClickListener implements View.OnClickListener {
    public final DefaultGuideActivity activity;

    public VendorGuideClickListener(DefaultGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The literal comes first, so a null manufacturer matches nothing without throwing; an
        // unmatched value opens no settings but the activity still finishes below.
        if ("vivo".equals(activity.manufacturer)) {
            activity.startVivoSettings();
        } else if ("oppo".equals(activity.manufacturer)) {
            activity.startOppoSettings();
        } else if ("huawei".equals(activity.manufacturer)) {
            activity.startHuaweiSettings();
        } else if ("xiaomi".equals(activity.manufacturer)) {
            activity.startXiaomiSettings();
        }
        activity.finish();
    }

}
