/*
 * Defines a Binder interface for corporate-info calls across processes. CorpRemoteStub runs on the
 * serving side: it reads each incoming Parcel by transaction code and turns it into a call on the
 * abstract methods. Its private proxy runs on the calling side: it packs the arguments into a
 * Parcel, sends it through the remote IBinder and reads back the reply. asInterface chooses
 * between the two: a binder that lives in this process comes back as its own object, and any other
 * binder is wrapped in the proxy. Both sides must agree on the descriptor, the transaction codes
 * and the order of fields in each Parcel, so a change on one side needs the matching change on the
 * other.
 */
package com.zallavo.sdk.wrapper.corp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;

import java.util.List;

public interface CorpRemote extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class CorpRemoteStub extends Binder implements CorpRemote {
        /**
         * The proxy writes this token at the head of every request, and enforceInterface checks it
         * on the stub side. queryLocalInterface also uses it as its lookup key, so both processes
         * must use the identical string.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.corp.CorpAidl";

        /**
         * Construct the stub at attach it to the interface.
         */
        public CorpRemoteStub() {
            // Registering the descriptor here makes queryLocalInterface return this object for
            // callers in the same process, which lets asInterface skip the proxy and the
            // parcelling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an CorpAidl interface,
         * generating a proxy if needed.
         */
        public static CorpRemote asInterface(IBinder obj) {
            // A null binder, for example one not yet connected, gives null rather than a proxy
            // around nothing.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under the same descriptor but
            // of another type from being cast; such a binder falls through to the proxy.
            if (((iin != null) && (iin instanceof CorpRemote))) {
                return ((CorpRemote) iin);
            }
            return new CorpAidlProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so the object handed to other processes is this
            // instance.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface query is answered with the descriptor and does not check any
                // token, because the caller is asking which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_refreshCache: {
                    // This consumes the token written by writeInterfaceToken; a Parcel carrying
                    // another descriptor raises a SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshCache();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCorpInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // Read order is string then long, matching the writeString and writeLong calls
                    // in the proxy; swapping them would misread both values.
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.requestCorpInfo(_arg0, _arg1);
                    // The reply holds only the no-exception header; the request methods return
                    // nothing here.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCorpInfoList: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.requestCorpInfoList(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCorpInfoSync: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.requestCorpInfoSync(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCorpPosList: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.requestCorpPosList(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadCorpConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.loadCorpConfig(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalCorpInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    KKCorpInfo _result = this.getLocalCorpInfo(_arg0);
                    reply.writeNoException();
                    // A leading int marks presence: 1 is followed by the parcelled object, and 0
                    // stands for null. The proxy reads this marker before it decides whether to
                    // call CREATOR.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being sent back as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getLocalCorpPosList: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    List<KKCorpPos> _result = this.getLocalCorpPosList(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the size and then each element, and a null list is
                    // written as a length of -1, which createTypedArrayList on the proxy side
                    // turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
            }
            // Codes not listed here, such as those of other interfaces, are passed to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class CorpAidlProxy implements com.zallavo.sdk.wrapper.corp.CorpRemote {
            /**
             * This is the remote binder that every call is sent through; asBinder returns it, so
             * the proxy stands for the remote object.
             */
            private IBinder mRemote;

            CorpAidlProxy(IBinder remote) {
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
            public void refreshCache() throws RemoteException {
                // Both Parcels come from Android's pool, and the finally block returns them even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 means a two-way call: the thread blocks until the stub has run
                    // refreshCache and written its reply.
                    mRemote.transact(CorpRemoteStub.TRANSACTION_refreshCache, _data, _reply, 0);
                    // readException consumes the header written by writeNoException and rethrows
                    // an exception if the reply carries one, so it must come before any result
                    // field is read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestCorpInfo(String transId, long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // The cid is written after the string, matching the stub's
                    // readString-then-readLong order.
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_requestCorpInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestCorpInfoList(String transId, long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_requestCorpInfoList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestCorpInfoSync(String transId, long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_requestCorpInfoSync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestCorpPosList(String transId, long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_requestCorpPosList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void loadCorpConfig(long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_loadCorpConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKCorpInfo getLocalCorpInfo(long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKCorpInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_getLocalCorpInfo, _data, _reply, 0);
                    _reply.readException();
                    // This reads the presence marker the stub wrote: 0 gives null, and anything
                    // else means a KKCorpInfo follows in the reply.
                    if ((0 != _reply.readInt())) {
                        _result = KKCorpInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<KKCorpPos> getLocalCorpPosList(long cid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<KKCorpPos> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cid);
                    mRemote.transact(CorpRemoteStub.TRANSACTION_getLocalCorpPosList, _data, _reply, 0);
                    _reply.readException();
                    // This rebuilds a new ArrayList from the size-prefixed list the stub wrote; a
                    // -1 size gives null.
                    _result = _reply.createTypedArrayList(KKCorpPos.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION, and both processes must use the same
         * numbering. Reordering or inserting entries changes which method a code reaches.
         */
        static final int TRANSACTION_refreshCache = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_requestCorpInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_requestCorpInfoList = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_requestCorpInfoSync = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_requestCorpPosList = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_loadCorpConfig = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getLocalCorpInfo = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getLocalCorpPosList = (IBinder.FIRST_CALL_TRANSACTION + 7);
    }

    void refreshCache() throws RemoteException;

    /**
     * The transId goes out with the request; in CorpServiceImp the caller then waits for an MPBus
     * result carrying the same transId.
     */
    void requestCorpInfo(String transId, long cid) throws RemoteException;

    void requestCorpInfoList(String transId, long cid) throws RemoteException;

    void requestCorpInfoSync(String transId, long cid) throws RemoteException;

    void requestCorpPosList(String transId, long cid) throws RemoteException;

    void loadCorpConfig(long cid) throws RemoteException;

    /**
     * The stub sends null back as a 0 marker, so callers must handle a null result.
     */
    KKCorpInfo getLocalCorpInfo(long cid) throws RemoteException;

    List<KKCorpPos> getLocalCorpPosList(long cid) throws RemoteException;
}
