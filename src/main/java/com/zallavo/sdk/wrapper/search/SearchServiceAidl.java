/*
 * Defines the binder contract for the two search calls and implements both ends of it. The Proxy
 * packs arguments into a Parcel and transacts with the remote binder. The Stub's onTransact
 * unpacks them in the same order, calls the concrete search or cancel, then writes an empty
 * success reply. asInterface picks the local object or a Proxy, so callers use the same interface
 * either way.
 */
package com.zallavo.sdk.wrapper.search;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SearchServiceAidl extends IInterface {
    void search(String sTransId, long uid, String sKeyword, int uSearchType) throws RemoteException;
    void cancel() throws RemoteException;

    abstract class Stub extends Binder implements SearchServiceAidl {
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.search.SearchServiceAidl";
        static final int TRANSACTION_search = 1;
        static final int TRANSACTION_cancel = 2;

        public Stub() {
            this.attachInterface(this, "com.zallavo.sdk.wrapper.search.SearchServiceAidl");
        }

        /**
         * Returns the Stub itself when the binder lives in this process (queryLocalInterface finds
         * it), which avoids parcelling; otherwise it wraps the binder in a Proxy. A null binder
         * yields null.
         */
        public static SearchServiceAidl asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                return (iin != null && iin instanceof SearchServiceAidl?(SearchServiceAidl)iin:new Stub.Proxy(obj));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 and 2 equal TRANSACTION_search and TRANSACTION_cancel and must stay in step
            // with the Proxy; unknown codes go to Binder's default handling.
            switch(code) {
                case 1:
                    // Rejects the call unless the caller first wrote the same interface token, as
                    // the Proxy does.
                    data.enforceInterface("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                    // Read order must mirror the Proxy's write order (string, long, string, int);
                    // swapping any two would misassign arguments.
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    this.search(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                    this.cancel();
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with the interface name, without reading the data
                // parcel.
                case 1598968902:
                    reply.writeString("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SearchServiceAidl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.zallavo.sdk.wrapper.search.SearchServiceAidl";
            }

            @Override
            public void search(String sTransId, long uid, String sKeyword, int uSearchType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                    _data.writeString(sTransId);
                    _data.writeLong(uid);
                    _data.writeString(sKeyword);
                    _data.writeInt(uSearchType);
                    // Flag 0 makes the call synchronous, so this blocks until the remote search
                    // method returns; readException rethrows any exception the Stub recorded in
                    // the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.zallavo.sdk.wrapper.search.SearchServiceAidl");
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
