/*
 * Permission result callback that keeps one PermissionEntity, given to its constructor.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

public class PhoneStateGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public PhoneStateGrantCallback(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // When granted, the entity is marked as opened.
        entity.setPermissionOpened(true);
    }

    /**
     * When refused, nothing happens and the entity keeps its flag.
     */
    @Override
    public void onRefused() {

    }
}
