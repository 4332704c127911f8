/*
 * Permission callback that opens the album picker from the stored activity once the permission
 * request succeeds; the data argument is ignored.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import app.permission.PermissionCallback;
import com.belrirel.asmr.activity.SelectFromAlbumActivity;

public final class SelectAlbumLauncher implements PermissionCallback {
    public final Activity activity;
    /**
     * Comes back unchanged in the activity's onActivityResult, which lets the caller tell the
     * picker's result apart from other results.
     */
    public final int requestCode;

    // Opens the album picker for a result with the stored request code
    @Override
    public final void onSuccess(Object data) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectFromAlbumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public SelectAlbumLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
