/*
 * Binder contract with one call, sendFunctionMsg, which carries an optional FunctionInfo and a
 * boolean to the serving side. The stub's onTransact decodes the parcel and calls the abstract
 * method. asInterface returns the local object in-process, or otherwise a proxy that encodes the
 * same layout. An int presence marker precedes the FunctionInfo, so a null argument arrives as
 * null.
 */
package com.zallavo.sdk.wrapper.function;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.sdk.wrapper.function.model.FunctionInfo;

public interface FunctionMsgSender extends IInterface {

    void sendFunctionMsg(FunctionInfo info,boolean handSendCallBack) throws RemoteException;

    public abstract class FunctionStub extends Binder implements FunctionMsgSender {

        /**
         * The proxy writes this token and enforceInterface checks it. queryLocalInterface also
         * uses it, so proxy and stub must share the exact string.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.function.FunctionAidl";
        

        static final int TRANSACTION_sendFunctionMsg = 1;

        public FunctionStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local stub when queryLocalInterface finds one of
         * this type, and otherwise a new proxy.
         */
        public static FunctionMsgSender asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof FunctionMsgSender))) {
                return ((FunctionMsgSender) iin);
            }
            return new FunctionProxy(obj);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_sendFunctionMsg: {

                    data.enforceInterface(DESCRIPTOR);
                    FunctionInfo _functionInfo = null;
                    // A 0 marker means the proxy sent null and no FunctionInfo bytes follow. Any
                    // other value means a FunctionInfo was written right after it.
                    if (data.readInt() != 0) {
                        _functionInfo = FunctionInfo.CREATOR.createFromParcel(data);
                    }

                    // Read after the FunctionInfo bytes and passed as the second argument of
                    // sendFunctionMsg.
                    boolean bOnline = data.readInt() != 0;

                    sendFunctionMsg(_functionInfo,bOnline);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class FunctionProxy implements FunctionMsgSender {
            private IBinder mRemote;

            FunctionProxy(IBinder remote) {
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
            public void sendFunctionMsg(FunctionInfo functionInfo,boolean bOnline) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // Example: a null info writes only 0 and then the flag. A non-null one writes
                    // 1, its fields, then the flag, which is the order the stub reads them in.
                    if (functionInfo != null) {
                        _data.writeInt(1);
                        functionInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeInt(bOnline ? 1 : 0);

                    mRemote.transact(TRANSACTION_sendFunctionMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
