/*
 * Holds one bridge request: the host context, the action code BridgeRequestThread dispatches, the
 * permissions for action 2, and a callback that the result receiver casts to PermissionRequester.
 */
package permission.bridge;

import java.util.List;

import permission.context.PermissionContext;

public final class PermissionRequest {

    public final PermissionContext host;

    public Callback callback;

    public int action;
    public List<String> permissions;

    public PermissionRequest(PermissionContext host) {
        this.host = host;
    }


    public interface Callback {
    }

}
