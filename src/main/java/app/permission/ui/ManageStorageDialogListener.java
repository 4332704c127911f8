/*
 * Dismisses the dialog, then opens the system all-files-access settings screen from the permission
 * activity; it ignores which button was pressed, so it acts the same on any button it is attached
 * to.
 */
package app.permission.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.privevia.biz_base.ui.PermissionManageActivity;

public class ManageStorageDialogListener implements DialogInterface.OnClickListener
{
    public final PermissionManageActivity activity;

    public ManageStorageDialogListener(PermissionManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
        activity.startActivity(intent);
    }
}
