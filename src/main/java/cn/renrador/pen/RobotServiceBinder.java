/*
 * Binder interface of the pen service: Stub attaches itself under DESCRIPTOR, and asInterface gets
 * it back from a binder with queryLocalInterface. No proxy exists, so this works only for a binder
 * in the same process.
 */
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
public interface RobotServiceBinder extends IInterface {

    /** Registers a callback. */
    void registerCallback(RobotServiceCallback callback) throws RemoteException;

    /** Unregisters a callback. */
    void unregisterCallback(RobotServiceCallback callback) throws RemoteException;

    /** The connected pen, null when none. */
    RobotDevice getConnectedDevice() throws RemoteException;

    /** Disconnects the pen. */
    void disconnectDevice() throws RemoteException;

    /** Connects to the pen with this Bluetooth address. */
    void connectDevice(String address) throws RemoteException;

    /** Renames the connected pen. */
    void renameDevice(String name) throws RemoteException;

    /**
     * Stub the service implements.
     */
    abstract class Stub extends Binder implements RobotServiceBinder {
        /**
         * Key under which Stub registers itself; asInterface must query the same string.
         */
        static final String DESCRIPTOR = "cn.renrador.pen.a_2";

        public Stub() {
            // Registers this object so that queryLocalInterface on it returns the object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from onServiceConnected; null for a null binder or one
         * from another process (the service is not run in one).
         */
        public static RobotServiceBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // With no proxy class, a binder that has no local interface under this descriptor
            // yields null.
            return local instanceof RobotServiceBinder ? (RobotServiceBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the binder passed to clients.
            return this;
        }
    }
}
