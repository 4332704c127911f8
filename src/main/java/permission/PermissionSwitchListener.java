/*
 * Saves the inverse of the switch state through ToastUtil.putBoolean, under key "permission_show"
 * in "sp_name_permission_show".
 */
package permission;

import android.widget.CompoundButton;

import com.privevia.assemble.permission.PermissionOpenDialogActivity;

import app.util.ToastUtil;

/**
 * 权限开关切换监听器
 */
public class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public PermissionSwitchListener(PermissionOpenDialogActivity permissionOpenDialogActivity){

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the switch stores false, and unchecking it stores true.
        ToastUtil.putBoolean("sp_name_permission_show",
                "permission_show", !isChecked);
    }
}
