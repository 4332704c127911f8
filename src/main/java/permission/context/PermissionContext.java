package permission.context;

import android.content.Context;

/**
 * Where a permission request comes from: the context it is asked and answered in.
 */
public class PermissionContext {
    /**
     * The context is set once and does not change for the request's life.
     */
    public final Context context;

    public PermissionContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
