package cn.renrador.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.renrador.pen.model.RobotDevice;

/**
 * The pen service's interface to its clients, in the form of an AIDL interface. The service runs
 * in the app's process, so its binder is a local Binder and calls are direct.
 */
public interface a_2 extends IInterface {

    /** Registers a callback. */
    void a(b callback) throws RemoteException;

    /** Unregisters a callback. */
    void b(b callback) throws RemoteException;

    /** The connected pen, null when none. */
    RobotDevice bM() throws RemoteException;

    /** Disconnects the pen. */
    void bI() throws RemoteException;

    /** Connects to the pen with this Bluetooth address. */
    void U(String address) throws RemoteException;

    /** Renames the connected pen. */
    void V(String name) throws RemoteException;

    /**
     * Stub the service implements.
     */
    abstract class a_3 extends Binder implements a_2 {
        static final String DESCRIPTOR = "cn.renrador.pen.a_2";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from onServiceConnected; null for a null binder or one
         * from another process (the service is not run in one).
         */
        public static a_2 b(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a_2 ? (a_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
