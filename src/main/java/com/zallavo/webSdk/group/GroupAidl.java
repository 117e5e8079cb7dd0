/*
 * Defines a Binder IPC contract for group operations and the code that carries each call between
 * processes. A client gets an implementation from Stub.asInterface. Inside the service's own
 * process that is the Stub itself. Elsewhere it is a Proxy that writes the arguments into a
 * Parcel, sends them under a numeric transaction code, and reads back any exception and result. On
 * the service side, Stub.onTransact reads the same values in the same order and calls the matching
 * method of the concrete subclass. The proxy method, the transaction code and the onTransact case
 * must stay in step, because a Parcel carries values without names or types.
 */
package com.zallavo.webSdk.group;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

/**
 * Every method declares RemoteException because through a Proxy it is a cross-process call, which
 * can fail, for example when the other process has died.
 */
public interface GroupAidl extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements GroupAidl {
        /**
         * Interface token. Each proxy call writes it first, each onTransact case checks it with
         * enforceInterface, and the Stub registers itself under it for queryLocalInterface.
         * Changing it on one side only makes every call fail that check.
         */
        private static final java.lang.String DESCRIPTOR = "com.zallavo.webSdk.group.GroupAidl";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object so that queryLocalInterface(DESCRIPTOR) on it returns itself,
            // which lets asInterface skip the Proxy when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an GroupAidl interface,
         * generating a proxy if needed.
         */
        public static GroupAidl asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy, so callers must check the
            // result.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a local object that attached this descriptor; a binder
            // from another process returns null here.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof GroupAidl))) {
                return ((GroupAidl) iin);
            }
            // Remote case: from here on, every method call on the result becomes a transact on
            // obj.
            return new GroupAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own binder; the Proxy returns the remote binder instead.
            return this;
        }

        /**
         * Runs in the service process for each incoming call. Each case checks the interface token
         * and reads the arguments in exactly the order the matching Proxy method wrote them. It
         * then calls the implementation and writes a reply whose first entry is the no-exception
         * marker that the proxy's readException consumes. Returning true marks the code as
         * handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Lets a caller ask this binder for its descriptor without sending a token, since
                // no enforceInterface is done here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Code FIRST_CALL_TRANSACTION + 0, that is 1, sent by Proxy.requestGroupInfo; it
                // carries a String followed by a long.
                case TRANSACTION_syncGroup: {
                    // Throws SecurityException if the caller's token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    long _arg1;
                    java.lang.String _arg0;
                    //接收参数
                    _arg0 = data.readString();
                    // Read after the String to match the proxy's write order, even though _arg1 is
                    // declared first.
                    _arg1 = data.readLong();

                    requestGroupInfo(_arg0, _arg1);
                    // The method is void, so nothing follows the no-exception marker in the reply.
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.getCacheGroupInfo with only the group id.
                case TRANSACTION_getCacheGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    KKGroupInfo _result = this.getCacheGroupInfo(_arg0);
                    reply.writeNoException();
                    // A leading int 1 or 0 tells the proxy whether a KKGroupInfo body follows, so
                    // a null result survives the trip. For example, when the implementation
                    // returns null the reply holds just 0, and the proxy returns null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this parcel write as a return value
                        // rather than an argument.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateGroupInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    int _arg1;
                    KKGroupInfo _arg2;
                    _arg0 = data.readString();
                    _arg1 = data.readInt();
                    // Mirrors Proxy.updateGroupInfo: a 0 flag means the caller passed a null ginfo
                    // and no body follows.
                    if ((0 != data.readInt())) {
                        _arg2 = KKGroupInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.updateGroupInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.transformGroup, so this case calls transformGroup with a String
                // and two longs, in write order.
                case TRANSACTION_setGroupAdmin: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    long _arg2;
                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.readLong();
                    this.transformGroup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }case TRANSACTION_quitGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    this.quitGroup(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }case TRANSACTION_batchUpdateGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long[] _arg1;
                    long[] _arg2;
                    _arg0 = data.readString();
                    _arg1 = data.createLongArray();
                    _arg2 = data.createLongArray();
                    this.createGroup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }case TRANSACTION_dismissGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    this.dismissGroup(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }case TRANSACTION_muteGroup: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    this.requestGroupMembers(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Each array carries its own length, and this case does not compare them. For
                // example, uids {7, 9} with roles {1} reach addMembers exactly as sent.
                case TRANSACTION_addMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    long[] _arg2;
                    long[] _arg3;
                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.createLongArray();
                    _arg3 = data.createLongArray();
                    this.addMembers(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    long[] _arg2;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.createLongArray();
                    this.removeMembers(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.setGroupAdmins, and this case calls setGroupAdmins.
                case TRANSACTION_inviteMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    long[] _arg2;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.createLongArray();
                    this.setGroupAdmins(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.cancelGroupAdmins, and this case calls cancelGroupAdmins.
                case TRANSACTION_setMemberRoles: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1;
                    long[] _arg2;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.createLongArray();
                    this.cancelGroupAdmins(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.applyJoinGroup; the second long becomes the third argument of
                // applyJoinGroup.
                case TRANSACTION_setGroupName: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    long _arg1, _arg2;

                    _arg0 = data.readString();
                    _arg1 = data.readLong();
                    _arg2 = data.readLong();
                    this.applyJoinGroup(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.requestGroupList and carries only the String.
                case TRANSACTION_clearGroupData: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;

                    _arg0 = data.readString();
                    this.requestGroupList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Sent by Proxy.queryGroupMembers. The list is written as an element count
                // followed by each element's parcel form.
                case TRANSACTION_getGroupMembers: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    java.util.List<KKGroupMember> _result = this.queryGroupMembers(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes a null list as a count of -1. In that case
                    // Proxy.queryGroupMembers returns null rather than an empty list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getAllGroups: {
                    data.enforceInterface(DESCRIPTOR);
                    // This code has no arguments, so only the token is checked before the query.
                    java.util.List<KKGroupInfo> _result = this.queryAllGroups();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling, which returns false for codes
            // it does not know, so the transaction counts as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the binder lives in another process. Each interface method
         * obtains two pooled Parcels and writes the token and arguments. It then makes a blocking
         * transact and calls readException to rethrow anything the service reported. Finally it
         * reads any result and recycles both parcels in finally.
         */
        private static class Proxy implements GroupAidl {
            /**
             * The remote binder; every interface method goes through its transact.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answered locally from the constant, with no round trip.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void requestGroupInfo(String json, long kkgid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Must come first, because the stub's enforceInterface reads the token before
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    // Flags 0 make this a two-way call that blocks until the service's onTransact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_syncGroup, _data, _reply, 0);
                    // Rethrows an exception written into the reply by the service side; after
                    // writeNoException it just consumes the marker.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool whether transact
                    // succeeded or threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKGroupInfo getCacheGroupInfo(long kkgid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                KKGroupInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(kkgid);
                    mRemote.transact(Stub.TRANSACTION_getCacheGroupInfo, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag the stub wrote before deciding whether to read a
                    // body.
                    if ((0 != _reply.readInt())) {
                        _result = KKGroupInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after finally; the result was fully read out of the reply before the
                // reply was recycled.
                return _result;
            }

            @Override
            public void updateGroupInfo(String json, int confids, KKGroupInfo ginfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeInt(confids);
                    // A null ginfo is sent as a 0 flag with no body, and the stub turns it back
                    // into null.
                    if ((ginfo != null)) {
                        _data.writeInt(1);
                        // Flags 0 because this is an argument, not a return value.
                        ginfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_updateGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transformGroup(String json, long kkgid, long userid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    _data.writeLong(userid);
                    // TRANSACTION_setGroupAdmin is the code whose onTransact case calls
                    // transformGroup.
                    mRemote.transact(TRANSACTION_setGroupAdmin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void quitGroup(String json, long kkgid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    mRemote.transact(TRANSACTION_quitGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void createGroup(String json, long[] loldInfoVersion, long[] lnewInfoVersion) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // A null array is written as length -1 and arrives at the service as null.
                    _data.writeLongArray(loldInfoVersion);
                    _data.writeLongArray(lnewInfoVersion);
                    // TRANSACTION_batchUpdateGroups is the code whose case calls createGroup.
                    mRemote.transact(TRANSACTION_batchUpdateGroups, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void dismissGroup(String json, long kkgid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    mRemote.transact(TRANSACTION_dismissGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void requestGroupMembers(String json, long kkgid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    // TRANSACTION_muteGroup is the code whose case calls requestGroupMembers.
                    mRemote.transact(TRANSACTION_muteGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addMembers(String json, long kkgid, long[] uids, long[] roles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    // Order is uids then roles, as the stub reads them; swapping these two lines
                    // would swap the arguments on the service side.
                    _data.writeLongArray(uids);
                    _data.writeLongArray(roles);
                    mRemote.transact(TRANSACTION_addMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeMembers(String json, long kkgid, long[] uids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    _data.writeLongArray(uids);
                    mRemote.transact(TRANSACTION_removeMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setGroupAdmins(String json, long kkgid, long[] uids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    _data.writeLongArray(uids);
                    // Pairs with the inviteMembers case, which calls setGroupAdmins.
                    mRemote.transact(TRANSACTION_inviteMembers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void cancelGroupAdmins(String json, long kkgid, long[] uids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    _data.writeLongArray(uids);
                    // Pairs with the setMemberRoles case, which calls cancelGroupAdmins.
                    mRemote.transact(TRANSACTION_setMemberRoles, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void applyJoinGroup(String json, long kkgid, long uids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    _data.writeLong(kkgid);
                    _data.writeLong(uids);
                    // Pairs with the setGroupName case, which calls applyJoinGroup.
                    mRemote.transact(TRANSACTION_setGroupName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void requestGroupList(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    // Pairs with the clearGroupData case, which calls requestGroupList.
                    mRemote.transact(TRANSACTION_clearGroupData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public java.util.List<KKGroupMember> queryGroupMembers(long kkgid) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<KKGroupMember> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(kkgid);
                    mRemote.transact(TRANSACTION_getGroupMembers, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds the list from the count and elements written by writeTypedList. A
                    // count of -1 gives null and 0 gives an empty list.
                    _result = _reply.createTypedArrayList(KKGroupMember.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public java.util.List<KKGroupInfo> queryAllGroups() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<KKGroupInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token for this code.
                    mRemote.transact(TRANSACTION_getAllGroups, _data, _reply, 0);
                    _reply.readException();
                    // Same null rule as queryGroupMembers: a null list from the service comes back
                    // as null.
                    _result = _reply.createTypedArrayList(KKGroupInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, which is 1, so syncGroup is 1 and
         * getAllGroups is 16. Which method a code reaches is set by the onTransact switch and the
         * Proxy calls, not by the code's name. Proxy and Stub must use the same values, or calls
         * land in the wrong case.
         */
        static final int TRANSACTION_syncGroup = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getCacheGroupInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateGroupInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setGroupAdmin = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_quitGroup = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_batchUpdateGroups = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_dismissGroup = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_muteGroup = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_addMembers = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_removeMembers = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_inviteMembers = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setMemberRoles = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setGroupName = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_clearGroupData = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getGroupMembers = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getAllGroups = IBinder.FIRST_CALL_TRANSACTION + 15;
    }

    void requestGroupInfo(java.lang.String json, long kkgid) throws android.os.RemoteException;

    /**
     * Through a Proxy, a null result travels as a 0 flag and comes back as null.
     */
    KKGroupInfo getCacheGroupInfo(long kkgid) throws android.os.RemoteException;

    // 更新群信息
    void updateGroupInfo(java.lang.String json, int confid, KKGroupInfo ginfo) throws android.os.RemoteException;

    void transformGroup(java.lang.String json, long kkgid, long oldsuid) throws android.os.RemoteException;

    void quitGroup(java.lang.String json, long gid) throws android.os.RemoteException;

    void createGroup(java.lang.String json, long[] loldInfoVersion, long[] lnewInfoVersion) throws android.os.RemoteException;

    void dismissGroup(java.lang.String json, long kkgid) throws android.os.RemoteException;

    void requestGroupMembers(java.lang.String json, long kkgid) throws android.os.RemoteException;

    void addMembers(java.lang.String json, long kkgid, long[] targetid, long[] role) throws android.os.RemoteException;

    void removeMembers(java.lang.String json, long kkgid, long[] targetid) throws android.os.RemoteException;

    void setGroupAdmins(java.lang.String json, long kkgid, long[] targetid) throws android.os.RemoteException;

    void cancelGroupAdmins(java.lang.String json, long kkgid, long[] memberroles) throws android.os.RemoteException;

    void applyJoinGroup(java.lang.String json, long kkgid, long newname) throws android.os.RemoteException;

    void requestGroupList(java.lang.String json) throws android.os.RemoteException;

    /**
     * Through a Proxy this can return null as well as a list, as the comments in onTransact
     * describe.
     */
    java.util.List<KKGroupMember> queryGroupMembers(long kkgid) throws android.os.RemoteException;

    java.util.List<KKGroupInfo> queryAllGroups() throws android.os.RemoteException;
}
