/*
 * Defines a two-method interface that can be called across processes over Android Binder, plus a
 * stub that receives calls and a proxy that sends them. A caller gets an instance through
 * asInterface. Inside the same process it receives the implementing object directly. Otherwise it
 * gets a proxy that packs the arguments into a Parcel and transacts. The stub's onTransact unpacks
 * them in the same order and calls the abstract methods, which a subclass such as
 * WebAppServiceImpl supplies. Both sides must agree on DESCRIPTOR, the transaction codes and the
 * order of every value written.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface WebAppService extends IInterface {

    KKAppInfo queryAppInfo(long appid) throws RemoteException;

    void GetAppInfo(String transid, long appId) throws RemoteException;

    abstract class WebAppServiceStub extends Binder implements WebAppService {

        /**
         * Interface token that the proxy writes and onTransact checks with enforceInterface; if it
         * changes on one side only, every call fails.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.webapp.WebAppServiceAidl";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and select the case in onTransact, so the
         * proxy and the stub must use the same numbering.
         */
        static final int TRANSACTION_queryAppInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAppInfo = IBinder.FIRST_CALL_TRANSACTION + 1;

        public WebAppServiceStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // returns it to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and a new proxy otherwise, so in-process calls skip parceling.
         */
        public static WebAppService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof WebAppService) {
                return (WebAppService) iInterface;
            } else {
                return new WebAppServiceProxy(iBinder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_queryAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long appId = data.readLong();
                    KKAppInfo result = queryAppInfo(appId);
                    // The no-exception header goes first because the proxy calls readException
                    // before it reads anything else.
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether a KKAppInfo follows, which lets a
                    // null result cross the process boundary.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getAppInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String transid = data.readString();
                    long appId = data.readLong();
                    // Nothing is returned to the caller here; the outcome comes later through the
                    // implementation, which in WebAppServiceImpl posts it on a bus.
                    GetAppInfo(transid, appId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code, such as one from a mismatched client, falls through to
                    // Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class WebAppServiceProxy implements WebAppService {
            private IBinder mRemote;

            WebAppServiceProxy(IBinder remote) {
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
            public KKAppInfo queryAppInfo(long appid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                KKAppInfo result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(appid);
                    // Flag 0 makes this a blocking call that returns once the remote onTransact
                    // has filled reply.
                    mRemote.transact(TRANSACTION_queryAppInfo, data, reply, 0);
                    // Rethrows an exception recorded by the remote side before the result flag is
                    // read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = KKAppInfo.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    // Both parcels come from the Parcel.obtain pool and go back in finally, so
                    // they are released even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            @Override
            public void GetAppInfo(String transid, long appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(transid);
                    data.writeLong(appId);
                    mRemote.transact(TRANSACTION_getAppInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
