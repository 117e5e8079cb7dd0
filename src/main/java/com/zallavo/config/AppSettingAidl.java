/*
 * Declares five settings calls and carries them over Binder. A caller holding an IBinder goes
 * through Stub.asInterface, which returns the local object when the binder was attached in this
 * process and otherwise wraps it in Proxy. Proxy writes the interface token and each boolean as an
 * int into a Parcel and sends it under a transaction code. Stub.onTransact on the receiving side
 * checks the token, reads the ints back in the same order and calls the matching method on the
 * implementation. Descriptor, transaction codes and argument order must agree on both sides for a
 * call to reach the right method.
 */
package com.zallavo.config;

public interface AppSettingAidl extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.zallavo.config.AppSettingAidl {
        /**
         * Written as the interface token by Proxy, checked by enforceInterface in onTransact, and
         * used as the key for attaching and finding the local interface.
         */
        private static final java.lang.String DESCRIPTOR = "com.zallavo.config.AppSettingAidl";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
            // return it directly, without any Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zallavo.config.AppSettingAidl interface,
         * generating a proxy if needed.
         */
        public static com.zallavo.config.AppSettingAidl asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when this binder object is local and was attached with the same
            // descriptor; calls then go straight to the implementation.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.zallavo.config.AppSettingAidl))) {
                return ((com.zallavo.config.AppSettingAidl) iin);
            }
            // A remote binder is wrapped so each call is marshalled through transact.
            return new com.zallavo.config.AppSettingAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Codes not matched here fall through to the Binder base class.
            switch (code) {
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_savePlaySound: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints and any non-zero value reads as true, matching
                    // Proxy's 1 or 0; the first int is the new value, the second the notify flag.
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.savePlaySound(_arg0, _arg1);
                    // With no exception written, the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveAcceptNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.saveAcceptNotify(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveVibration: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.saveVibration(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Same two-int layout as the other save calls, but here the second int is the
                // upload flag.
                case TRANSACTION_saveMobileNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.saveMobileNotify(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Carries no arguments; only the token is checked before load runs.
                case TRANSACTION_load:{
                    data.enforceInterface(DESCRIPTOR);
                    this.load();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the binder belongs to another process; it holds only the remote
         * IBinder and keeps no settings state.
         */
        private static class Proxy implements com.zallavo.config.AppSettingAidl {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, not this object, so passing it to asInterface wraps
                // it in a new Proxy.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void savePlaySound(boolean isAllow, boolean notify) throws android.os.RemoteException {
                // Parcels come from a pool and are returned by recycle in finally, so they are
                // released even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token is written first because onTransact's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isAllow) ? (1) : (0)));
                    _data.writeInt(((notify) ? (1) : (0)));
                    // Flags 0 makes this a two-way call that waits until the remote onTransact has
                    // returned.
                    mRemote.transact(Stub.TRANSACTION_savePlaySound, _data, _reply, 0);
                    // Rethrows on this side an exception the remote side wrote into the reply;
                    // after writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveAcceptNotify(boolean accept, boolean notify) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here must match the read order in the saveAcceptNotify case
                    // of onTransact: value first, notify second.
                    _data.writeInt(((accept) ? (1) : (0)));
                    _data.writeInt(((notify) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_saveAcceptNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void saveVibration(boolean is, boolean notify) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((is) ? (1) : (0)));
                    _data.writeInt(((notify) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_saveVibration, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveMobileNotify(boolean open, boolean upload) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // upload takes the second int, the slot that carries notify in the other save
                    // calls.
                    _data.writeInt(((open) ? (1) : (0)));
                    _data.writeInt(((upload) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_saveMobileNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void load() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing follows the token for load.
                    mRemote.transact(Stub.TRANSACTION_load, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so savePlaySound is
         * FIRST_CALL_TRANSACTION and load is FIRST_CALL_TRANSACTION + 4; both Proxy and onTransact
         * read this one table.
         */
        static final int TRANSACTION_savePlaySound = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_saveAcceptNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_saveVibration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_saveMobileNotify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_load = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * Each call may throw RemoteException when the binder's process is gone; the boolean values
     * reach the implementation unchanged.
     */
    void savePlaySound(boolean isAllow, boolean notify) throws android.os.RemoteException;

    void saveAcceptNotify(boolean accept, boolean notify) throws android.os.RemoteException;

    void saveVibration(boolean is, boolean notify) throws android.os.RemoteException;

    void saveMobileNotify(boolean open, boolean upload) throws android.os.RemoteException;

    void load() throws android.os.RemoteException;
}
