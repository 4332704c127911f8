/*
 * Defines the binder interface for the permission bridge and its hand-written marshalling. Stub is
 * the service side: onTransact checks the interface token, reads the name string (plus a string
 * array for requestPermissions), calls the matching method and writes a success reply. Proxy is
 * the client side: each method writes the token and arguments in the same order, sends a
 * synchronous transaction with the matching code, and rethrows any exception the service reported.
 * Both sides must agree on the descriptor, the codes and the argument order.
 */
package permission.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("SpellCheckingInspection")
public interface IBridge extends IInterface {
    /**
     * Every method carries a name string; BridgeRequestThread passes its thread name here.
     */
    void checkPermissions(String pn) throws RemoteException;

    void notifyResult(String pn) throws RemoteException;

    void finishRequest(String pn) throws RemoteException;

    void clearRequest(String pn) throws RemoteException;

    void startRequest(String pn) throws RemoteException;

    void openSettings(String pn) throws RemoteException;

    void showRationale(String pn) throws RemoteException;

    void requestPermissions(String pn, String[] permissions) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements IBridge {
        /**
         * Proxy writes this descriptor as the interface token and Stub checks it. It also names
         * the interface for queryLocalInterface and INTERFACE_TRANSACTION, so changing it on one
         * side breaks calls from the other.
         */
        private static final String IBRIDGE_DESCRIPTOR = "com.yanzhenjie.permission.bridge.IBridge";
        /**
         * The transaction codes equal the action values that BridgeRequestThread.dispatch switches
         * on. They must stay distinct so that each code selects one case in onTransact.
         */
        static final int TRANSACTION_CHECK_PERMISSIONS = 6;
        static final int TRANSACTION_NOTIFY_RESULT = 7;
        static final int TRANSACTION_FINISH_REQUEST = 4;
        static final int TRANSACTION_CLEAR_REQUEST = 8;
        static final int TRANSACTION_OPEN_SETTINGS = 5;
        static final int TRANSACTION_START_REQUEST = 1;
        static final int TRANSACTION_SHOW_RATIONALE = 3;
        static final int TRANSACTION_REQUEST_PERMISSIONS = 2;
        public static final int RESULT_OK = 0;

        /**
         * Attaching this object under the descriptor lets queryLocalInterface hand it straight to
         * in-process callers, which skips marshalling.
         */
        public Stub() {
            this.attachInterface(this, IBRIDGE_DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Interface queries are answered with the descriptor without checking a token.
                case INTERFACE_TRANSACTION:{
                    reply.writeString(IBRIDGE_DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_START_REQUEST:{
                    // enforceInterface throws SecurityException when the token does not match the
                    // descriptor, so the method is never reached.
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.startRequest(_arg0);
                    // writeNoException writes the success marker that Proxy's readException
                    // consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_REQUEST_PERMISSIONS:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String[] _arg1;
                    // Arguments are read in the order Proxy wrote them: the name first, then the
                    // array. createStringArray returns null when a null array was written.
                    _arg1 = data.createStringArray();
                    this.requestPermissions(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_SHOW_RATIONALE:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.showRationale(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_FINISH_REQUEST:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.finishRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_OPEN_SETTINGS:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.openSettings(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CHECK_PERMISSIONS:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.checkPermissions(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_NOTIFY_RESULT:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.notifyResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_CLEAR_REQUEST:{
                    data.enforceInterface(IBRIDGE_DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.clearRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:{
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        @Override
        public IBinder asBinder() {
            // Stub is its own binder, so the local and remote paths share one object.
            return this;
        }

        /** Proxy implementation class */
        public static class Proxy implements IBridge {
            /**
             * The remote service's binder, received in onServiceConnected.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startRequest(String pn) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token and arguments must follow the order in which Stub reads them.
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    // Flags of 0 make the call synchronous: the calling thread waits until the
                    // service replies.
                    remote.transact(TRANSACTION_START_REQUEST, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply. A normal reply only
                    // consumes the success marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestPermissions(String pn, String[] permissions) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    // writeStringArray writes the length first, so a null array arrives as null on
                    // the Stub side.
                    _data.writeStringArray(permissions);
                    remote.transact(TRANSACTION_REQUEST_PERMISSIONS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 3.
             */
            @Override
            public void showRationale(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_SHOW_RATIONALE, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 4.
             */
            @Override
            public void finishRequest(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_FINISH_REQUEST, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 5.
             */
            @Override
            public void openSettings(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_OPEN_SETTINGS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 6.
             */
            @Override
            public void checkPermissions(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_CHECK_PERMISSIONS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 7.
             */
            @Override
            public void notifyResult(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_NOTIFY_RESULT, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string call as startRequest, sent with code 8.
             */
            @Override
            public void clearRequest(String pn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IBRIDGE_DESCRIPTOR);
                    _data.writeString(pn);
                    remote.transact(TRANSACTION_CLEAR_REQUEST, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
