/*
 * Permission callback that sends the user to this app's system settings page and shows a toast
 * about the storage permission. It keeps no state, so INSTANCE is shared.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import app.permission.PermissionCallback;
import app.util.text.StringOps;
import com.privevia.base.app.Application;
import com.belrirel.asmr.R;

public final class StoragePermissionCallback implements PermissionCallback {
    public static final StoragePermissionCallback INSTANCE = new StoragePermissionCallback();

    // Opens this app's system settings page and shows the storage permission hint
    @Override
    public final void onSuccess(Object data) {
        // The URI has the form package:<package name>, which the details-settings action uses to
        // choose whose page to open.
        Uri uri = Uri.parse(StringOps.startBuilder("package:").append(Application.getInstance().getPackageName()).toString());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getInstance().startActivity(intent);
        Application.getInstance().showToast(R.string.common_permission_storage_tips);
    }

    public StoragePermissionCallback() {
    }
}
