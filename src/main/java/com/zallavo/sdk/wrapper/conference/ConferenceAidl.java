/*
 * Defines the Binder contract for the Weiyi conference calls and writes out the marshalling for
 * both ends by hand. A caller gets a ConferenceAidl from asInterface. Inside the Stub's own
 * process it receives the Stub itself and calls run directly. Otherwise it receives a Proxy that
 * packs the arguments into a Parcel, sends them under a numbered code and reads back the reply.
 * onTransact unpacks the same fields in the same order and invokes the abstract methods the
 * service implements. The transaction codes and each method's field order are the state both ends
 * share, so a Proxy method and its onTransact case must always change together.
 */
package com.zallavo.sdk.wrapper.conference;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder interface of the conference service in the service process (RemoteConferenceService). Conference
 * results and notices are posted on MPBus.
 */
public interface ConferenceAidl extends IInterface {
    long weiyiGetThirdId() throws RemoteException;

    /**
     * uidList travels with writeList, so each element carries a type tag and is read back as a
     * Long using the Long class loader.
     */
    void weiyiCreate(String appId, String userId, List<Long> uidList, int timeout) throws RemoteException;

    void weiyiAgree(String token, String newToken, long inviterUid) throws RemoteException;

    void weiyiRefuse(String token, String newToken, long inviterUid) throws RemoteException;

    void weiyiHangUp(String token, String newToken, long inviterUid) throws RemoteException;

    /**
     * Service-side base class; the constructor attaches this object under DESCRIPTOR, which is
     * what lets queryLocalInterface find it when the caller shares the process.
     */
    abstract class Stub extends Binder implements ConferenceAidl {
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.conference.ConferenceAidl";
        /**
         * Codes are FIRST_CALL_TRANSACTION plus indices 0 to 4; a duplicate would be rejected as a
         * repeated case label in onTransact, and a new method takes the next free index.
         */
        static final int TRANSACTION_weiyiGetThirdId = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_weiyiCreate = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_weiyiAgree = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_weiyiRefuse = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_weiyiHangUp = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder living in this process yields the Stub itself, so no
         * Parcel is built, and anything else is wrapped in a new Proxy on every call.
         */
        public static ConferenceAidl asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ConferenceAidl))) {
                return ((ConferenceAidl) iin);
            }
            return new ConferenceAidl.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query without reading any argument.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_weiyiGetThirdId: {
                    // enforceInterface checks the token the Proxy wrote first and throws
                    // SecurityException on a mismatch, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.weiyiGetThirdId();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_weiyiCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    String appId = data.readString();
                    String userId = data.readString();
                    // readList appends into this fresh list, so the implementation always gets a
                    // list created here and never the caller's object.
                    List<Long> uidList = new ArrayList<>();
                    data.readList(uidList, Long.class.getClassLoader());
                    int timeout = data.readInt();
                    this.weiyiCreate(appId, userId, uidList, timeout);
                    reply.writeNoException();
                    return true;
                }
                // The three calls share one wire layout of String, String and long, so one block
                // reads it and the code picks the method; a fourth call of this shape needs both a
                // case label and a branch.
                case TRANSACTION_weiyiAgree:
                case TRANSACTION_weiyiRefuse:
                case TRANSACTION_weiyiHangUp: {
                    data.enforceInterface(DESCRIPTOR);
                    String token = data.readString();
                    String newToken = data.readString();
                    long inviterUid = data.readLong();
                    if (code == TRANSACTION_weiyiAgree) {
                        this.weiyiAgree(token, newToken, inviterUid);
                    } else if (code == TRANSACTION_weiyiRefuse) {
                        this.weiyiRefuse(token, newToken, inviterUid);
                    } else {
                        this.weiyiHangUp(token, newToken, inviterUid);
                    }
                    // Written only after the implementation returns, so a Proxy caller waiting on
                    // transact is released once the work is done.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which covers the remaining system
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ConferenceAidl {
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
            public long weiyiGetThirdId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    // The token goes first because onTransact calls enforceInterface before
                    // reading any field.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_weiyiGetThirdId, _data, _reply, 0);
                    // readException rethrows an exception the service recorded in the reply, so
                    // the long is read only from a clean reply.
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void weiyiCreate(String appId, String userId, List<Long> uidList, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(userId);
                    // The field order is appId, userId, list, timeout, and it must match the reads
                    // in onTransact one for one.
                    _data.writeList(uidList);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_weiyiCreate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void weiyiAgree(String token, String newToken, long inviterUid) throws RemoteException {
                call(Stub.TRANSACTION_weiyiAgree, token, newToken, inviterUid);
            }

            @Override
            public void weiyiRefuse(String token, String newToken, long inviterUid) throws RemoteException {
                call(Stub.TRANSACTION_weiyiRefuse, token, newToken, inviterUid);
            }

            @Override
            public void weiyiHangUp(String token, String newToken, long inviterUid) throws RemoteException {
                call(Stub.TRANSACTION_weiyiHangUp, token, newToken, inviterUid);
            }

            /**
             * Shared marshalling for agree, refuse and hang-up; only the code tells the Stub which
             * method to run, matching its single case block.
             */
            private void call(int code, String token, String newToken, long inviterUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(newToken);
                    _data.writeLong(inviterUid);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
