package permission.thread;

import java.util.concurrent.Executor;

import permission.bridge.PermissionExecutors;

/**
 * The pool that permission results are worked out on: the bridge's shared executor.
 */
public class ThreadPools {
    /**
     * The executor is read once when the class loads. Later changes to the bridge's field are not
     * seen here.
     */
    public static final Executor executor = PermissionExecutors.instance.executor;
}
