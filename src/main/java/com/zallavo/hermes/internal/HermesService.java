/*
 * Binder contract in the usual AIDL shape. Stub.asInterface wraps a binder in Proxy, whose call
 * writes the descriptor token, both names and the argument list into a Parcel and sends it as
 * TRANSACTION_call. On the other side, Stub.onTransact reads them back in the same order, runs
 * call and writes the result. Reads and writes must stay in step, because a Parcel is read by
 * position.
 */
package com.zallavo.hermes.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface through which ServiceLocator calls, from another process, a service registered in the
 * service process: the service's name, the method's name and its arguments (values Parcel.writeValue takes).
 */
public interface HermesService extends IInterface {
    Object call(String serviceName, String methodName, List args) throws RemoteException;

    abstract class Stub extends Binder implements HermesService {
        private static final String DESCRIPTOR = "com.zallavo.hermes.internal.HermesService";
        /**
         * Proxy and Stub must agree on this code; it is the first code free for user calls.
         */
        static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HermesService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub itself is returned, so call runs directly, with no
            // parcels, and the arguments are passed as the same objects.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HermesService))) {
                return ((HermesService) iin);
            }
            return new HermesService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_call: {
                    // Rejects a transaction whose interface token is not this descriptor, with a
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    List _arg2 = (List) data.readValue(getClass().getClassLoader());
                    Object _result = this.call(_arg0, _arg1, _arg2);
                    // The no-exception marker must come before the value, as readException on the
                    // caller reads it first.
                    reply.writeNoException();
                    reply.writeValue(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HermesService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Object call(String serviceName, String methodName, List args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Object _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeString(methodName);
                    _data.writeValue(args);
                    // Flags 0 make the transaction synchronous: the caller's thread waits for the
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_call, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readValue(getClass().getClassLoader());
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
