package com.zallavo.sdk.interprocess.bradge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the multi-process bus (MPBus). The service process registers BradgeBusImpl under this name;
 * each other process that binds the service adds a listener, itself an IBusBradge, through which the service
 * process hands it every event posted there. post on the service side delivers the event in the service process
 * and to every listener except the one passed as source.
 */
public interface IBusBradge extends IInterface {
    void post(String tag, Object value, IBusBradge source) throws RemoteException;

    void addListener(IBusBradge listener) throws RemoteException;

    void removeListener(IBusBradge listener) throws RemoteException;

    abstract class Stub extends Binder implements IBusBradge {
        private static final String DESCRIPTOR = "com.zallavo.sdk.interprocess.bradge.IBusBradge";
        static final int TRANSACTION_post = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_addListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_removeListener = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBusBradge asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBusBradge))) {
                return ((IBusBradge) iin);
            }
            return new IBusBradge.Stub.Proxy(obj);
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
                case TRANSACTION_post: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Object _arg1 = data.readValue(getClass().getClassLoader());
                    IBusBradge _arg2 = IBusBradge.Stub.asInterface(data.readStrongBinder());
                    this.post(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBusBradge _arg0 = IBusBradge.Stub.asInterface(data.readStrongBinder());
                    this.addListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IBusBradge _arg0 = IBusBradge.Stub.asInterface(data.readStrongBinder());
                    this.removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBusBradge {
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
            public void post(String tag, Object value, IBusBradge source) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tag);
                    _data.writeValue(value);
                    _data.writeStrongBinder(((source != null)) ? (source.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_post, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addListener(IBusBradge listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(IBusBradge listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
