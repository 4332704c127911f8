/*
 * Permission result callback tied to one PermissionEntity passed in through the constructor.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

public class LocationGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public LocationGrantCallback(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // A grant sets the entity's opened flag to true.
        entity.setPermissionOpened(true);
    }

    /**
     * A refusal does nothing, so the entity keeps its previous opened state.
     */
    @Override
    public void onRefused() {

    }
}
