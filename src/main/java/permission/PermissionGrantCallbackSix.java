package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

/**
 * Same behaviour as PermissionGrantCallback, holding only the entity.
 */
public class PermissionGrantCallbackSix implements PermissionCallback {
    public final PermissionEntity entity;

    public PermissionGrantCallbackSix(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // Only a grant changes the entity; refusals are ignored.
        entity.setPermissionOpened(true);
    }

    @Override
    public void onRefused() {

    }
}
