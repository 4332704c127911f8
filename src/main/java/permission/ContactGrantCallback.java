/*
 * Permission result callback that reports a grant to the PermissionEntity given at construction.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

public class ContactGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public ContactGrantCallback(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // On a grant, the entity is flagged as opened.
        entity.setPermissionOpened(true);
    }

    /**
     * On a refusal, the entity stays untouched and nothing else is done.
     */
    @Override
    public void onRefused() {

    }
}
