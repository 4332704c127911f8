package permission.request;

import permission.PermissionCallback;
import permission.bridge.PermissionRequest;
import permission.context.PermissionContext;

/**
 * One runtime permission request: where it comes from, what it asks for and who hears the answer.
 */
public class PermissionRequester implements PermissionRequest.Callback {
    public final PermissionContext host;
    public final PermissionCallback callback;
    public final String[] permissions;

    /**
     * With varargs, passing no permissions gives an empty array, not null. An explicitly passed
     * array is kept as the same object.
     */
    public PermissionRequester(PermissionContext host, PermissionCallback callback, String... permissions) {
        this.host = host;
        this.callback = callback;
        this.permissions = permissions;
    }
}
