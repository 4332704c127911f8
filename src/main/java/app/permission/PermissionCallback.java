package app.permission;

/**
 * Action run with the outcome of a runtime permission request; data is the list of the
 * permissions concerned (granted ones for the grant action, refused ones for the refusal action).
 */
public interface PermissionCallback {
    /**
     * data is typed Object, so the receiver casts it to the list type it expects.
     */
    void onSuccess(Object data);
}
