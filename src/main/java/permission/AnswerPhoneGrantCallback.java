/*
 * Permission result callback bound through its constructor to one PermissionEntity.
 */
package permission;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;
import com.privevia.assemble.permission.PermissionOpenDialogActivity.PermissionEntity;

public class AnswerPhoneGrantCallback implements PermissionCallback {
    public final PermissionEntity entity;

    public AnswerPhoneGrantCallback(PermissionOpenDialogActivity activity, PermissionEntity entity) {
        this.entity = entity;
    }
    @Override
    public void onGranted() {
        // A grant marks the entity as opened.
        entity.setPermissionOpened(true);
    }

    /**
     * A refusal leaves the entity's opened flag as it was, and nothing else happens.
     */
    @Override
    public void onRefused() {

    }
}
