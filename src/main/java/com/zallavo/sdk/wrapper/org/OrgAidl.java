/*
 * Defines a Binder interface for department lookups across processes, with a Stub that the serving
 * side extends and a Proxy that the calling side talks through. A call on the Proxy writes the
 * interface token and arguments into a Parcel and sends it under a numbered transaction code. The
 * Stub's onTransact reads them back in the same order, invokes its own implementation and writes a
 * reply. The three methods taking a transId return nothing, while the two local lookups return a
 * KKDeptDetail or null across the boundary. asInterface chooses between the in-process Stub and a
 * new Proxy for a given IBinder.
 */
package com.zallavo.sdk.wrapper.org;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

/**
 * Each method declares RemoteException, because a Proxy call can fail in transit or rethrow an
 * exception that the serving side reported in the reply.
 */
public interface OrgAidl extends IInterface {
    /**
     * Nothing is returned across the binder; the arguments travel in the order transId, cid, did,
     * time_out, eget_type, and the Stub reads them in that same order.
     */
    void getDeptDetail(java.lang.String transId, long cid, int did, int time_out, int eget_type) throws RemoteException;

    /**
     * The result crosses the binder as an int flag, 1 followed by the parcelled KKDeptDetail or 0
     * for null, so a null return survives the trip.
     */
    KKDeptDetail getLocalDeptDetail(long cid, int did) throws RemoteException;

    void getDeptInfo(java.lang.String transId, long cid, int did, int time_out, int eget_type) throws RemoteException;

    KKDeptDetail getLocalVisibleDeptDetail() throws RemoteException;

    void getVisibleDeptDetail(java.lang.String transId) throws RemoteException;

    /**
     * On the serving side, subclasses implement the five methods and onTransact dispatches
     * incoming transactions to them.
     */
    public static abstract class OrgAidlStub extends Binder implements OrgAidl {
        /**
         * Every Proxy call writes this as the interface token, and enforceInterface checks it
         * before each Stub method runs; attachInterface also registers this object under it for
         * queryLocalInterface.
         */
        private static final java.lang.String DESCRIPTOR = "com.zallavo.sdk.wrapper.org.OrgAidl";

        /**
         * The codes are offsets 0 to 4 from FIRST_CALL_TRANSACTION, and the Stub and Proxy must
         * use the same code for each method, so changing one value routes calls to a different
         * method.
         */
        static final int TRANSACTION_getDeptDetail = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getLocalDeptDetail = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDeptInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getLocalVisibleDeptDetail = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getVisibleDeptDetail = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Registering this object with its descriptor lets asInterface hand it back directly when
         * caller and stub share a process.
         */
        public OrgAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zallavo.sdk.wrapper.org.OrgAidl interface,
         * generating a proxy if needed.
         */
        public static OrgAidl asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the registered object only when the binder lives in this
            // process, and the instanceof check confirms that object implements OrgAidl before the
            // cast.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OrgAidl))) {
                return ((OrgAidl) iin);
            }
            // A binder from another process gets a new Proxy on every call; nothing is cached.
            return new OrgAidl.OrgAidlStub.OrgAidlProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the order the Proxy wrote them, calls
         * the implementation, and writes the no-exception header before any result; returning true
         * marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the binder framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getDeptDetail: {
                    // enforceInterface throws SecurityException when the token differs from
                    // DESCRIPTOR, so a parcel built for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // The reads must mirror the Proxy's writes exactly (String, long, then three
                    // ints); any other order would assign the values to the wrong parameters.
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    this.getDeptDetail(_arg0, _arg1, _arg2, _arg3, _arg4);
                    // writeNoException fills the reply header that the Proxy's readException
                    // consumes, and it is written for void methods too.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalDeptDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    int _arg1;
                    _arg1 = data.readInt();
                    KKDeptDetail _result = this.getLocalDeptDetail(_arg0, _arg1);
                    reply.writeNoException();
                    // Flag 1 is followed by the parcelled object, while flag 0 alone stands for
                    // null; PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getDeptInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _arg4;
                    _arg4 = data.readInt();
                    this.getDeptInfo(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalVisibleDeptDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    KKDeptDetail _result = this.getLocalVisibleDeptDetail();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getVisibleDeptDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.getVisibleDeptDetail(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * On the calling side, this class holds the remote binder and turns each method call into
         * one synchronous transaction.
         */
        private static class OrgAidlProxy implements OrgAidl {
            private IBinder mRemote;

            OrgAidlProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void getDeptDetail(java.lang.String transId, long cid, int did, int time_out, int eget_type) throws RemoteException {
                // Both parcels come from a shared pool and are recycled in the finally block, so
                // they go back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(cid);
                    _data.writeInt(did);
                    _data.writeInt(time_out);
                    _data.writeInt(eget_type);
                    // Flags 0 make this a two-way call: the thread blocks until the Stub has
                    // written the reply.
                    mRemote.transact(TRANSACTION_getDeptDetail, _data, _reply, 0);
                    // readException rethrows an exception the serving side wrote into the reply;
                    // otherwise it consumes the no-exception header and returns.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKDeptDetail getLocalDeptDetail(long cid, int did) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKDeptDetail _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cid);
                    _data.writeInt(did);
                    mRemote.transact(TRANSACTION_getLocalDeptDetail, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means the Stub returned null; otherwise CREATOR rebuilds the
                    // KKDeptDetail from the rest of the reply.
                    if ((0 != _reply.readInt())) {
                        _result = KKDeptDetail.CREATOR.createFromParcel(_reply);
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
            public void getDeptInfo(java.lang.String transId, long cid, int did, int time_out, int eget_type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The parcel layout is the same as in getDeptDetail, but it is sent under
                    // TRANSACTION_getDeptInfo.
                    _data.writeString(transId);
                    _data.writeLong(cid);
                    _data.writeInt(did);
                    _data.writeInt(time_out);
                    _data.writeInt(eget_type);
                    mRemote.transact(TRANSACTION_getDeptInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKDeptDetail getLocalVisibleDeptDetail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKDeptDetail _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, and the reply uses the same flag-then-object
                    // format as getLocalDeptDetail.
                    mRemote.transact(TRANSACTION_getLocalVisibleDeptDetail, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = KKDeptDetail.CREATOR.createFromParcel(_reply);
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
            public void getVisibleDeptDetail(java.lang.String transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the transId is sent, matching the single string the Stub reads for this
                    // code.
                    _data.writeString(transId);
                    mRemote.transact(TRANSACTION_getVisibleDeptDetail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
