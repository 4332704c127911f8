/*
 * Two-outcome result callback for a permission request: granted or refused.
 */
package permission;

public interface PermissionCallback {
    /**
     * 用户授权
     */
    void onGranted();

    /**
     * 用户拒绝授权
     */
    void onRefused();
}
