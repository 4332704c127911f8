/*
 * Carries one permission request to a bound bridge service. run() registers a result receiver on
 * an action unique to this thread's name, then binds to the app's bridge service. When the binding
 * connects, the binder is wrapped as IBridge and dispatch() makes the call that matches
 * request.action, passing the thread name. The receiver later unregisters, unbinds and clears both
 * request and receiver.
 */
package permission.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import permission.context.PermissionContext;

@SuppressWarnings("ConstantConditions")
public final class BridgeRequestThread extends Thread implements PermissionResultReceiver.Host {

    public PermissionResultReceiver receiver;

    public PermissionRequest request;

    public ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// An in-process binder is used directly through queryLocalInterface. A binder from
			// another process is wrapped in a Proxy that marshals each call.
			IBridge bridge;
			if (service == null) {
				bridge = null;
			} else {
				IInterface iInterface = service
						.queryLocalInterface("com.yanzhenjie.permission.bridge.IBridge");
				if (iInterface != null
						&& iInterface instanceof IBridge) {
					bridge = (IBridge) iInterface;
				} else {
					bridge = new IBridge.Stub.Proxy(service);
				}
			}

			try {
				dispatch(BridgeRequestThread.this, bridge);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Maps request.action to a bridge call; codes 1 to 8 match the Stub transaction codes, and any
     * other value sends nothing. For action 2 the permission list becomes an array, e.g. [CAMERA,
     * RECORD_AUDIO] becomes a two-element String[].
     */
    public static void dispatch(BridgeRequestThread host,
			IBridge bridge) throws RemoteException {
        switch (host.request.action) {
            case 1:
                bridge.startRequest(host.getName());
                break;
            case 2:
                String[] permissions = host.request.permissions
						.toArray(new String[0]);
                bridge.requestPermissions(host.getName(), permissions);
                break;
            case 3:
                bridge.showRationale(host.getName());
                break;
            case 4:
                bridge.finishRequest(host.getName());
                break;
            case 5:
                bridge.openSettings(host.getName());
                break;
            case 6:
                bridge.checkPermissions(host.getName());
                break;
            case 7:
                bridge.notifyResult(host.getName());
                break;
            case 8:
                bridge.clearRequest(host.getName());
                break;
        }
    }

    public BridgeRequestThread(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        PermissionContext host = this.request.host;
        Context context = host.getContext();
        this.receiver = new PermissionResultReceiver(context, this);
        // The receiver is registered before binding, so it is in place before the service can
        // reply. Its action is the package bridge action plus this thread's name.
        IntentFilter filter = new IntentFilter(BridgeUtil.getBridgeAction(this.receiver.context, this.getName()));
        this.receiver.context.registerReceiver(this.receiver, filter);
        Intent intent = new Intent();
        intent.setAction(BridgeUtil.getBridgeAction(context, null));
        intent.setPackage(context.getPackageName());
        context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    }
}
