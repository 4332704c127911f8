/*
 * Permission result callback that records a grant on the PermissionEntity supplied to its
 * constructor.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

/**
 * 权限授予回调
 */
public class PermissionGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public PermissionGrantCallback(PermissionOpenDialogActivity permissionOpenDialogActivity, PermissionEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onGranted() {
        // Granting marks the entity as opened.
        entity.setPermissionOpened(true);
    }

    /**
     * Refusing leaves the entity unchanged; this callback takes no action for it.
     */
    @Override
    public void onRefused() {

    }
}
