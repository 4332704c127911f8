/*
 * Click handler that closes the permission dialog activity; it only calls finish, so it sets no
 * result.
 */
package permission;

import android.view.View;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;

/**
 * 关闭点击监听器
 */
public class PermissionCloseClickListener implements View.OnClickListener {
    public final PermissionOpenDialogActivity activity;
    public PermissionCloseClickListener(PermissionOpenDialogActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
