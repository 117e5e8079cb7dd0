/*
 * Defines the Binder contract for reminder and calendar operations and both ends of it. Stub
 * decodes incoming Parcels in onTransact and calls the abstract methods a concrete service
 * implements. Proxy encodes the same arguments into Parcels and sends them through
 * IBinder.transact. Callers get an instance from Stub.asInterface, which returns the local object
 * in the same process and a Proxy otherwise. The two sides share only the DESCRIPTOR token and the
 * TRANSACTION_ codes, and every method's Parcel field order must match exactly on both sides.
 * Every method that takes a transId returns void, while the four getLocal methods send their data
 * back in the reply Parcel.
 */
package com.zallavo.sdk.wrapper.schedule;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method can throw RemoteException when it is reached through a Proxy, because the call then
 * crosses a Binder and the peer process may fail or die.
 */
public interface RemoteReminderService extends android.os.IInterface {

    //创建日程
    void createReminder(String transId, KKReminder reminder) throws RemoteException;

    //修改日程
    void modifyReminder(String transId, KKReminder reminder) throws RemoteException;

    //删除日程
    void deleteReminder(String transId, long rid) throws RemoteException;

    //拉取日程
    void getReminder(String transId, long uid, long rids[]) throws RemoteException;

    //拉取日程权限
    void getAuth(String transId, long uid) throws RemoteException;

    //设置日程权限
    void setAuth(String transId, KKReminderAuth auth) throws RemoteException;

    //发送日程确认消息
    void confirmReminder(String transId, long rid, int confirm) throws RemoteException;

    //获取日历
    List<KKReminderPreview> getLocalReminderPreview(long uid, long startTime, long endTime, int zoneOffset) throws RemoteException;

    //获取未确认日程列表
    long[] getLocalUnconfirm(long uid) throws RemoteException;

    //设置日程提醒
    void setSetting(String transId, long rid, int reminder) throws RemoteException;

    //根据日程ID获取对应日程
    List<KKReminder> getLocalReminder(long[] rids) throws RemoteException;

    //拉取日程权限
    KKReminderAuth getLocalReminderAuth(long uid) throws RemoteException;

    //拉取日程摘要
    void syncSummary(long uid) throws RemoteException;

    /**
     * Receiving side of the contract: a concrete subclass supplies the method bodies, and
     * onTransact maps each incoming code to one of them. Stub is itself a Binder, so an instance
     * can be passed anywhere an IBinder is expected, and asBinder simply returns it.
     */
    abstract class Stub extends Binder implements RemoteReminderService {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks in
         * each onTransact case; a mismatch makes enforceInterface throw SecurityException. The
         * string is independent of this interface's Java name, but both processes must hold the
         * identical value, or every call between them is rejected.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.schedule.ScheduleServiceAidl";
        /**
         * Wire identifiers, offset from FIRST_CALL_TRANSACTION. They are not in declaration order;
         * for example, syncSummary is +4 and confirmReminder is +12. A peer in another process
         * matches on the number alone, so renumbering any entry makes a peer built with the old
         * numbers land in the wrong method.
         */
        static final int TRANSACTION_createReminder = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_modifyReminder = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_deleteReminder = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getReminder = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_syncSummary = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAuth = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setAuth = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getLocalReminderPreview = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLocalUnconfirm = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setSetting = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getLocalReminder = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getLocalReminderAuth = IBinder.FIRST_CALL_TRANSACTION + 11;
        /**
         * confirmReminder holds the highest offset, +12, so the codes 0 through 12 are all taken
         * and each maps to exactly one case in onTransact.
         */
        static final int TRANSACTION_confirmReminder = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * attachInterface stores this object under DESCRIPTOR, so queryLocalInterface on this
         * Binder returns it, which is what lets asInterface skip the Proxy inside the same
         * process.
         */
        public Stub() {

            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process and implements the interface, and otherwise a new Proxy around obj. In the
         * local case, methods are called directly with no Parcel copy, so the implementation
         * receives the caller's own argument objects rather than rebuilt ones.
         */
        public static RemoteReminderService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof RemoteReminderService))) {
                return ((RemoteReminderService) iin);
            }
            return new RemoteReminderService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Every case checks the token first, then reads arguments in exactly the order the
         * matching Proxy method wrote them, and then calls the implementation. It writes
         * writeNoException before any result, so the Proxy's readException finds the status header
         * first. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor query defined by IBinder; it is answered with DESCRIPTOR and, unlike
                // every other case, without enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_createReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // A leading int tells whether a KKReminder follows. If it is 0, the Proxy was
                    // given null, no parcelable data is present, and _arg1 stays null, so the
                    // implementation receives null here.
                    KKReminder _arg1 = null;
                    if ((0 != data.readInt())) {
                        _arg1 = KKReminder.CREATOR.createFromParcel(data);
                    }
                    // The implementation runs on the thread delivering the transaction, and the
                    // Proxy caller stays blocked until this case returns true.
                    this.createReminder(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_modifyReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    KKReminder _arg1 = null;
                    if ((0 != data.readInt())) {
                        _arg1 = KKReminder.CREATOR.createFromParcel(data);
                    }
                    this.modifyReminder(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.deleteReminder(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    // The rids array is read inline as the third argument. transId and uid are
                    // already in locals, so the read order still matches the Proxy's writeString,
                    // writeLong, writeLongArray sequence.
                    this.getReminder(_arg0, _arg1, data.createLongArray());
                    reply.writeNoException();
                    return true;
                }
                // The only transaction with no transId: the Parcel holds just the token and a uid.
                case TRANSACTION_syncSummary: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.syncSummary(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.getAuth(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    KKReminderAuth _arg1;
                    // Uses the same 0/1 presence flag as the reminder cases; 0 gives a null
                    // KKReminderAuth to setAuth.
                    if ((0 != data.readInt())) {
                        _arg1 = KKReminderAuth.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.setAuth(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Reads uid, startTime and endTime as longs, then the int offset last.
                // writeTypedList records a length of -1 for a null list, so a null result reaches
                // the Proxy as null, while an empty list arrives as an empty list.
                case TRANSACTION_getLocalReminderPreview: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    int _arg3;
                    _arg3 = data.readInt();
                    java.util.List<KKReminderPreview> _result = this.getLocalReminderPreview(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getLocalUnconfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    // The result goes out with writeLongArray, which writes -1 for a null array,
                    // so the Proxy's createLongArray returns null in that case.
                    long[] _result = this.getLocalUnconfirm(_arg0);
                    reply.writeNoException();
                    reply.writeLongArray(_result);
                    return true;
                }
                case TRANSACTION_setSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.setSetting(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    long[] _arg0;
                    // createLongArray yields null when the Proxy sent a null array, so the
                    // implementation must accept null rids.
                    _arg0 = data.createLongArray();
                    java.util.List<KKReminder> _result = this.getLocalReminder(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getLocalReminderAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    KKReminderAuth _result = this.getLocalReminderAuth(_arg0);
                    reply.writeNoException();
                    // Same 0/1 presence flag used for arguments. PARCELABLE_WRITE_RETURN_VALUE
                    // tells writeToParcel that the object is a return value rather than an
                    // argument.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_confirmReminder: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.confirmReminder(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder.onTransact, which handles a few system-defined
            // codes and returns false for any other.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side, used when the service lives in another process. Its only state is mRemote,
         * and each call obtains its own pair of Parcels and releases them before returning.
         */
        private static class Proxy implements RemoteReminderService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answers locally from the constant without any transaction, unlike an
             * INTERFACE_TRANSACTION round trip.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Pattern shared by every Proxy method: obtain Parcels from the pool, write the token
             * and then the arguments, and transact with flags 0 so the caller blocks until
             * onTransact returns. readException then rethrows any exception the service reported,
             * and finally returns both Parcels to the pool even when transact or readException
             * throws.
             */
            @Override
            public void createReminder(String transId, KKReminder reminder) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // A null reminder is sent as a single 0 int, which the Stub rebuilds as null.
                    // Otherwise 1 precedes the object, and flags 0 marks a plain argument write.
                    if ((reminder != null)) {
                        _data.writeInt(1);
                        reminder.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact throws RemoteException, for example DeadObjectException when the
                    // service process has died.
                    mRemote.transact(Stub.TRANSACTION_createReminder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // After recycling, neither Parcel may be used again, which is why any result
                    // is read into a local before this block runs.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void modifyReminder(String transId, KKReminder reminder) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    if ((reminder != null)) {
                        _data.writeInt(1);
                        reminder.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_modifyReminder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteReminder(String transId, long rid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(rid);
                    mRemote.transact(Stub.TRANSACTION_deleteReminder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getReminder(String transId, long uid, long[] rids) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(uid);
                    // rids may be null: writeLongArray then writes -1, and the Stub side reads
                    // null.
                    _data.writeLongArray(rids);
                    mRemote.transact(Stub.TRANSACTION_getReminder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncSummary(long uid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token and uid only, in the order the Stub's syncSummary case reads them.
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_syncSummary, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getAuth(String transId, long uid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_getAuth, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAuth(String transId, KKReminderAuth auth) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // Same presence flag as createReminder: 0 for null, or 1 followed by the
                    // KKReminderAuth's own fields.
                    if ((auth != null)) {
                        _data.writeInt(1);
                        auth.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setAuth, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The last parameter is named timezone here and zoneOffset in the interface; it is the
             * same int in the same, final position. The list is read only after readException
             * returns, because on a reported error the reply holds the exception and readException
             * throws before reaching it.
             */
            @Override
            public java.util.List<KKReminderPreview> getLocalReminderPreview(long uid, long startTime, long endTime, int timezone) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<KKReminderPreview> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(uid);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    _data.writeInt(timezone);
                    mRemote.transact(Stub.TRANSACTION_getLocalReminderPreview, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(KKReminderPreview.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is assigned only on the success path; if transact or readException
                // throws, the exception leaves the method and this return is never reached.
                return _result;
            }

            @Override
            public long[] getLocalUnconfirm(long uid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_getLocalUnconfirm, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service wrote a null array (length -1), so callers
                    // must check for null.
                    _result = _reply.createLongArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The parameters named reminder and setting carry what the interface calls rid and
             * reminder. The long goes after transId and the int last, matching the Stub's
             * readString, readLong, readInt order.
             */
            @Override
            public void setSetting(String transId, long reminder, int setting) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(reminder);
                    _data.writeInt(setting);
                    mRemote.transact(Stub.TRANSACTION_setSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<KKReminder> getLocalReminder(long[] rids) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<KKReminder> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLongArray(rids);
                    mRemote.transact(Stub.TRANSACTION_getLocalReminder, _data, _reply, 0);
                    _reply.readException();
                    // As with the preview list, a -1 length from the Stub becomes null here, while
                    // an empty list comes back empty.
                    _result = _reply.createTypedArrayList(KKReminder.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public KKReminderAuth getLocalReminderAuth(long uid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                KKReminderAuth _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_getLocalReminderAuth, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag the Stub wrote before the object: 0 yields null, and
                    // any other value means KKReminderAuth data follows.
                    if ((0 != _reply.readInt())) {
                        _result = KKReminderAuth.CREATOR.createFromParcel(_reply);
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
            public void confirmReminder(String transId, long rid, int bAccept) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(rid);
                    // bAccept is written last as a plain int and passed on unchanged as the
                    // interface's confirm value.
                    _data.writeInt(bAccept);
                    mRemote.transact(Stub.TRANSACTION_confirmReminder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
