/*
 * Permission result callback wired to a single PermissionEntity supplied at construction.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

public class StorageGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public StorageGrantCallback(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // The grant path flags the entity as opened.
        entity.setPermissionOpened(true);
    }

    /**
     * The refusal path is empty, so the entity's opened state is left alone.
     */
    @Override
    public void onRefused() {

    }
}
