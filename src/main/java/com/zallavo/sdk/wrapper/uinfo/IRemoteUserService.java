/*
 * Binder interface for the user-information service, made of the Java interface, a server-side
 * Stub and a client-side Proxy. A caller gets an implementation from Stub.asInterface. In the same
 * process that is the service object itself. In another process it is a Proxy, which writes each
 * call's arguments into a Parcel under a fixed transaction code. Stub.onTransact reads them back
 * in the same order and calls the real implementation. Proxy and Stub share only DESCRIPTOR and
 * the transaction codes, so both sides must be built with the same argument order and numbering
 * for every method.
 */
package com.zallavo.sdk.wrapper.uinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import java.util.List;

/**
 * Binder interface of the user-information service in the service process (RemoteUserService). Methods with a
 * transId answer later on MPBus under that transId; getLocal* answer from the local cache at once.
 */
public interface IRemoteUserService extends IInterface {
    /**
     * kkUserInfo may be null; it crosses the binder with a presence flag and arrives as null.
     */
    void updateUserInfo(String sTransId, KKUserInfo kkUserInfo, int updateType) throws RemoteException;

    void getUserDetailInfo(String transID, long uid, int updateType, boolean isCached) throws RemoteException;

    void updateUserPosList(String transId, int[] posList) throws RemoteException;

    void resetPwd(String transId, String sOld, String sNew, int eResetType) throws RemoteException;

    void syncContact(String transId) throws RemoteException;

    void updateUserCustomInfo(String transId, List<KKStringPair> vCustomInfo, int eUpdateType) throws RemoteException;

    /**
     * This is a blocking call whose result list is rebuilt on the caller side. It is null if the
     * service returned null.
     */
    List<KKContact> getLocalContacts() throws RemoteException;

    void addContact(String transId, long ulUid, String sRemark) throws RemoteException;

    /**
     * The status int is passed back unchanged; this file gives its values no meaning.
     */
    int getContactStatus(long ulUid) throws RemoteException;

    void getUserInfo(String sTransId, long[] ulUid) throws RemoteException;

    void getUserInfoByType(String sTransId, long[] vUid, int eGetOrgType) throws RemoteException;

    /**
     * A null return from the service reaches the caller as null, carried by the presence flag in
     * the reply.
     */
    KKUserInfo getLocalUserInfo(long ulUid) throws RemoteException;

    void getUserStatus(String sTransId, long[] vUid, boolean bRegNotify) throws RemoteException;

    List<KKUserStatus> getLocalUserStatuses(long[] vUid) throws RemoteException;

    void removeContact(String sTransId, long ulUid) throws RemoteException;

    int getContactCloudId(long ulUid) throws RemoteException;

    void collectUids(long cid, long[] uids) throws RemoteException;

    /**
     * The call returns nothing through the binder; the reply carries only the exception header.
     */
    void getLocalUserDetail(long ulCid, long ulUid) throws RemoteException;

    void registerUserStatusNotify(long[] uid) throws RemoteException;

    void setUserStatus(String transID, int status) throws RemoteException;

    void getUserStatusByType(String s, long[] uids, int type) throws RemoteException;

    void getUserCorp(String s, long cid, long[] uids, int type) throws RemoteException;

    void setLocalContactReaded() throws RemoteException;

    void removeContactById(String transID, long uid) throws RemoteException;

    /**
     * Unlike the other calls, uid is carried as an int here, on both the write side and the read
     * side.
     */
    void kickUserWithTimeout(String transID, int uid, int timeOut) throws RemoteException;

    void getMyCustomSetting(String transId) throws RemoteException;

    /**
     * Server-side base class: the service subclasses it, implements the interface methods and
     * hands the object out as its IBinder. Incoming transactions are dispatched by onTransact on a
     * binder thread.
     */
    abstract class Stub extends Binder implements IRemoteUserService {
        /**
         * Interface token written at the start of every request and checked on arrival. Both ends
         * must use this exact string, otherwise every call fails the check.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.uinfo.IRemoteUserService";
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION and are what actually identifies a
         * method across processes. Inserting or reordering one shifts every later code, so a peer
         * built with the old numbering would run the wrong method. Some names carry a "2" that the
         * method lacks: this code dispatches to updateUserInfo.
         */
        static final int TRANSACTION_updateUserInfo2 = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getUserDetailInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateUserPosList = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_resetPwd2 = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_syncContact = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_updateUserCustomInfo = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getLocalContacts = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_addContact = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getContactStatus = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getUserInfo2 = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getUserInfoByType2 = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getLocalUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getUserStatus = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getLocalUserStatuses = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_removeContact = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getContactCloudId = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_collectUids = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getLocalUserDetail = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_registerUserStatusNotify = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setUserStatus = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getUserStatusByType = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getUserCorp = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setLocalContactReaded = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_removeContactById = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_kickUserWithTimeout = (IBinder.FIRST_CALL_TRANSACTION + 24);
        /**
         * This is the highest code, FIRST_CALL_TRANSACTION + 25, giving 26 methods in all; a new
         * method would take + 26.
         */
        static final int TRANSACTION_getMyCustomSetting = (IBinder.FIRST_CALL_TRANSACTION + 25);

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface in the same
         * process returns it directly instead of a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local implementation when the binder
         * lives in this process, so calls then run as plain Java calls with no parceling.
         * Otherwise it wraps the binder in a Proxy.
         */
        public static IRemoteUserService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local object registered under the same
            // descriptor that does not implement this interface; such a binder falls through to a
            // Proxy.
            if (((iin != null) && (iin instanceof IRemoteUserService))) {
                return ((IRemoteUserService) iin);
            }
            // A new Proxy is made on every call; proxies hold only the binder, so any number of
            // them can share it.
            return new IRemoteUserService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in exactly the order the Proxy wrote
         * them, and calls the implementation. It then writes the no-exception header and, for
         * methods with results, the result. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query from the framework is answered without a token check, since
                // the caller is asking which interface this is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_updateUserInfo2: {
                    // enforceInterface throws SecurityException when the request's token differs
                    // from DESCRIPTOR, so a request built for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // A 0 flag means the caller passed null. Otherwise a KKUserInfo is rebuilt by
                    // its CREATOR from the bytes that follow.
                    KKUserInfo _arg1 = (0 != data.readInt()) ? KKUserInfo.CREATOR.createFromParcel(data) : null;
                    int _arg2 = data.readInt();
                    this.updateUserInfo(_arg0, _arg1, _arg2);
                    // This is reached only after the implementation returns. The empty header
                    // tells readException on the caller side that there is nothing to rethrow.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserDetailInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    // Booleans travel as ints; any non-zero value is read as true.
                    boolean _arg3 = (0 != data.readInt());
                    this.getUserDetailInfo(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserPosList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The array is length-prefixed; a null array written by the Proxy arrives here
                    // as null.
                    int[] _arg1 = data.createIntArray();
                    this.updateUserPosList(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resetPwd2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    this.resetPwd(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncContact: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.syncContact(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateUserCustomInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Each element is rebuilt through KKStringPair.CREATOR. A list written as null
                    // by writeTypedList arrives as null, not as an empty list.
                    List<KKStringPair> _arg1 = data.createTypedArrayList(KKStringPair.CREATOR);
                    int _arg2 = data.readInt();
                    this.updateUserCustomInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    List<KKContact> _result = this.getLocalContacts();
                    reply.writeNoException();
                    // The result follows the exception header, matching the Proxy, which calls
                    // readException before createTypedArrayList.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_addContact: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    String _arg2 = data.readString();
                    this.addContact(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getContactStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // A value-returning case still writes the header first, then the int the Proxy
                    // reads after readException.
                    int _result = this.getContactStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getUserInfo2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long[] _arg1 = data.createLongArray();
                    this.getUserInfo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserInfoByType2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long[] _arg1 = data.createLongArray();
                    int _arg2 = data.readInt();
                    this.getUserInfoByType(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    KKUserInfo _result = this.getLocalUserInfo(_arg0);
                    reply.writeNoException();
                    // The result is written with the same 0/1 presence flag used for arguments, so
                    // a null result round-trips as null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value rather than an argument.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getUserStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long[] _arg1 = data.createLongArray();
                    // The third argument is the boolean flag, sent as an int after the uid array.
                    boolean _arg2 = (0 != data.readInt());
                    this.getUserStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalUserStatuses: {
                    data.enforceInterface(DESCRIPTOR);
                    long[] _arg0 = data.createLongArray();
                    // The uid array is the only argument; the statuses come back as a typed list
                    // after the header.
                    List<KKUserStatus> _result = this.getLocalUserStatuses(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_removeContact: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    this.removeContact(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getContactCloudId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.getContactCloudId(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_collectUids: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Unlike most calls there is no transaction id here: a long comes first, then
                    // the uid array.
                    long[] _arg1 = data.createLongArray();
                    this.collectUids(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalUserDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    // Two longs are read in the order written: first the one Proxy writes from
                    // ulCid, then ulUid.
                    long _arg1 = data.readLong();
                    this.getLocalUserDetail(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerUserStatusNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    long[] _arg0 = data.createLongArray();
                    this.registerUserStatusNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUserStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.setUserStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserStatusByType: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long[] _arg1 = data.createLongArray();
                    int _arg2 = data.readInt();
                    this.getUserStatusByType(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUserCorp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Four values are read in the order string, long, long array, int; the Proxy's
                    // getUserCorp writes them in the same order.
                    long _arg1 = data.readLong();
                    long[] _arg2 = data.createLongArray();
                    int _arg3 = data.readInt();
                    this.getUserCorp(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLocalContactReaded: {
                    data.enforceInterface(DESCRIPTOR);
                    // There are no arguments, but the token is still checked before the call.
                    this.setLocalContactReaded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeContactById: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    this.removeContactById(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_kickUserWithTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The uid is read with readInt to match the Proxy's writeInt; reading a long
                    // here would misalign the timeout.
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.kickUserWithTimeout(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMyCustomSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // This is the last dispatched code; new methods need a case here and a
                    // matching Proxy method.
                    this.getMyCustomSetting(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder's default handling, which covers framework codes and
            // returns false for any code it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side marshaller used when the service is in another process. Each method takes
         * two pooled Parcels, writes the token and its arguments, and makes a blocking transact.
         * It then rethrows any exception sent back, reads the result if there is one, and recycles
         * both Parcels.
         */
        private static class Proxy implements IRemoteUserService {
            /**
             * mRemote is the service's binder. Every call goes through it, and asBinder hands it
             * out so the Proxy can be passed on.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * This is not part of the interface; it reports the same token the Proxy writes into
             * every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateUserInfo(String sTransId, KKUserInfo kkUserInfo, int updateType) throws RemoteException {
                // The Parcels come from a shared pool. The finally block returns them even when
                // transact or readException throws, and they must not be touched after that.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransId);
                    // A null kkUserInfo is written as a 0 flag with no body; otherwise the flag 1
                    // is followed by its parcel form.
                    if ((kkUserInfo != null)) {
                        _data.writeInt(1);
                        kkUserInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(updateType);
                    // Flag 0 makes this a two-way call, so the thread blocks until the service's
                    // onTransact has returned and filled the reply.
                    mRemote.transact(Stub.TRANSACTION_updateUserInfo2, _data, _reply, 0);
                    // If the service recorded an exception in the reply, readException rethrows it
                    // here in the caller's thread; the reply must not be read further in that
                    // case.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserDetailInfo(String transID, long uid, int updateType, boolean isCached) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transID);
                    _data.writeLong(uid);
                    _data.writeInt(updateType);
                    // The boolean is written as 1 or 0 to match the Stub's non-zero test.
                    _data.writeInt(isCached ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getUserDetailInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUserPosList(String transId, int[] posList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // writeIntArray writes a length prefix, or -1 for a null array, which the
                    // Stub's createIntArray turns back into null.
                    _data.writeIntArray(posList);
                    mRemote.transact(Stub.TRANSACTION_updateUserPosList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resetPwd(String transId, String sOld, String sNew, int eResetType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeString(sOld);
                    _data.writeString(sNew);
                    _data.writeInt(eResetType);
                    mRemote.transact(Stub.TRANSACTION_resetPwd2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncContact(String transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    mRemote.transact(Stub.TRANSACTION_syncContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUserCustomInfo(String transId, List<KKStringPair> vCustomInfo, int eUpdateType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // writeTypedList writes each pair through its own writeToParcel; the Stub
                    // rebuilds the list with KKStringPair.CREATOR.
                    _data.writeTypedList(vCustomInfo);
                    _data.writeInt(eUpdateType);
                    mRemote.transact(Stub.TRANSACTION_updateUserCustomInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<KKContact> getLocalContacts() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<KKContact> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLocalContacts, _data, _reply, 0);
                    _reply.readException();
                    // The list is built before the finally block recycles the reply; this is the
                    // only point where the reply data can still be read.
                    _result = _reply.createTypedArrayList(KKContact.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result is returned only after both Parcels are recycled, so it has no ties
                // to pooled memory.
                return _result;
            }

            @Override
            public void addContact(String transId, long ulUid, String sRemark) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(ulUid);
                    _data.writeString(sRemark);
                    mRemote.transact(Stub.TRANSACTION_addContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getContactStatus(long ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(ulUid);
                    mRemote.transact(Stub.TRANSACTION_getContactStatus, _data, _reply, 0);
                    _reply.readException();
                    // The int is read right after the exception header, matching the Stub's
                    // writeNoException followed by writeInt.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void getUserInfo(String sTransId, long[] ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransId);
                    // A null uid array is sent as length -1 and arrives at the implementation as
                    // null.
                    _data.writeLongArray(ulUid);
                    mRemote.transact(Stub.TRANSACTION_getUserInfo2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserInfoByType(String sTransId, long[] vUid, int eGetOrgType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransId);
                    _data.writeLongArray(vUid);
                    _data.writeInt(eGetOrgType);
                    mRemote.transact(Stub.TRANSACTION_getUserInfoByType2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKUserInfo getLocalUserInfo(long ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKUserInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(ulUid);
                    mRemote.transact(Stub.TRANSACTION_getLocalUserInfo, _data, _reply, 0);
                    _reply.readException();
                    // Reading the presence flag first mirrors the Stub; a 0 flag gives null
                    // without reading anything further.
                    _result = (0 != _reply.readInt()) ? KKUserInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void getUserStatus(String sTransId, long[] vUid, boolean bRegNotify) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransId);
                    _data.writeLongArray(vUid);
                    // bRegNotify goes last, as an int, after the uid array.
                    _data.writeInt(bRegNotify ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getUserStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<KKUserStatus> getLocalUserStatuses(long[] vUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<KKUserStatus> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLongArray(vUid);
                    mRemote.transact(Stub.TRANSACTION_getLocalUserStatuses, _data, _reply, 0);
                    _reply.readException();
                    // Each status is rebuilt with KKUserStatus.CREATOR; a null list from the
                    // service comes back as null.
                    _result = _reply.createTypedArrayList(KKUserStatus.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeContact(String sTransId, long ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransId);
                    _data.writeLong(ulUid);
                    mRemote.transact(Stub.TRANSACTION_removeContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getContactCloudId(long ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(ulUid);
                    mRemote.transact(Stub.TRANSACTION_getContactCloudId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void collectUids(long cid, long[] uids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(cid);
                    // There is no transaction id: the call is just a long and a uid array, and the
                    // Stub reads them in that order.
                    _data.writeLongArray(uids);
                    mRemote.transact(Stub.TRANSACTION_collectUids, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getLocalUserDetail(long ulCid, long ulUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(ulCid);
                    // ulCid is written before ulUid; swapping them would silently exchange the two
                    // values on the Stub side.
                    _data.writeLong(ulUid);
                    mRemote.transact(Stub.TRANSACTION_getLocalUserDetail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerUserStatusNotify(long[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLongArray(uid);
                    mRemote.transact(Stub.TRANSACTION_registerUserStatusNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUserStatus(String transID, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transID);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_setUserStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserStatusByType(String s, long[] uids, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // s goes first, then uids and type, the same order the Stub reads for
                    // getUserStatusByType.
                    _data.writeString(s);
                    _data.writeLongArray(uids);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_getUserStatusByType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getUserCorp(String s, long cid, long[] uids, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s);
                    _data.writeLong(cid);
                    // The long array sits between the long and the int, the same order the Stub
                    // reads for getUserCorp.
                    _data.writeLongArray(uids);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_getUserCorp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLocalContactReaded() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the reply is checked for an exception even though
                    // nothing is returned.
                    mRemote.transact(Stub.TRANSACTION_setLocalContactReaded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeContactById(String transID, long uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transID);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_removeContactById, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void kickUserWithTimeout(String transID, int uid, int timeOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transID);
                    // uid is written as an int, which is all the Stub reads for it, followed by
                    // timeOut.
                    _data.writeInt(uid);
                    _data.writeInt(timeOut);
                    mRemote.transact(Stub.TRANSACTION_kickUserWithTimeout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getMyCustomSetting(String transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // This is the last method. It is sent under the highest code,
                    // FIRST_CALL_TRANSACTION + 25, which the Stub maps to getMyCustomSetting.
                    mRemote.transact(Stub.TRANSACTION_getMyCustomSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
