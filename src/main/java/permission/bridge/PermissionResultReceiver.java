/*
 * Receives the result broadcast for one BridgeRequestThread and tears that request down. It
 * unregisters itself, runs a PermissionAsyncTask for the requester on the shared pool, unbinds the
 * bridge service, and clears the thread's receiver and request.
 */
package permission.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import permission.request.PermissionAsyncTask;
import permission.request.PermissionRequester;
import permission.thread.ThreadPools;

public class PermissionResultReceiver extends BroadcastReceiver {

    public static final int ACTION_ID = 0;

    public final Host host;
    public final Context context;

    public PermissionResultReceiver(Context context, Host host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BridgeRequestThread thread = (BridgeRequestThread) host;
        // Unregistering first stops further broadcasts to this receiver. The request fields are
        // cleared only at the end, because the task and the unbind still read them.
        synchronized (thread) {
            PermissionResultReceiver receiver = thread.receiver;
            receiver.context.unregisterReceiver(receiver);
            PermissionRequester requester = (PermissionRequester) thread.request.callback;
            new PermissionAsyncTask(requester, requester.host.getContext()).executeOnExecutor(ThreadPools.executor, new Void[0]);
            thread.request.host.getContext().unbindService(thread.connection);
            thread.receiver = null;
            thread.request = null;
        }
    }

    public interface Host {

    }

}
