/*
 * Holds one shared cached thread pool in a static instance. The pool creates threads as tasks
 * arrive and reuses idle ones.
 */
package permission.bridge;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressWarnings("WeakerAccess")
public class PermissionExecutors {

    public final Executor executor;

    public static PermissionExecutors instance = new PermissionExecutors();

    public PermissionExecutors() {
        this.executor = Executors.newCachedThreadPool();
    }

}
