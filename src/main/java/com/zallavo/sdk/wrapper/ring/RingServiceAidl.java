/*
 * Binder interface carrying one call, settingRing, across processes. A caller's Proxy writes the
 * descriptor token, a presence flag and the RingInfo into a Parcel and transacts; the Stub on the
 * receiving side reads them back in the same order and calls its own settingRing. asInterface
 * picks between the local Stub and a new Proxy.
 */
package com.zallavo.sdk.wrapper.ring;

public interface RingServiceAidl extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements com.zallavo.sdk.wrapper.ring.RingServiceAidl {
        private static final java.lang.String DESCRIPTOR = "com.zallavo.sdk.wrapper.ring.RingServiceAidl";
        /**
         * First user-defined transaction code; Proxy and Stub must use this same value for the
         * call to be dispatched.
         */
        static final int TRANSACTION_settingRing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder in this process returns its attached Stub directly,
         * so calls skip Parcel marshalling.
         */
        public static com.zallavo.sdk.wrapper.ring.RingServiceAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.zallavo.sdk.wrapper.ring.RingServiceAidl))) {
                return ((com.zallavo.sdk.wrapper.ring.RingServiceAidl) iin);
            }
            return new com.zallavo.sdk.wrapper.ring.RingServiceAidl.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_settingRing: {
                    // Rejects a Parcel whose interface token doesn't match DESCRIPTOR with a
                    // SecurityException before any data is read.
                    data.enforceInterface(DESCRIPTOR);
                    com.zallavo.sdk.wrapper.ring.model.RingInfo _arg0;
                    // Flag 0 means the caller sent null; flag 1 means RingInfo fields follow, e.g.
                    // 1, bizType, ringType, convType ordinal, targetId.
                    if ((0 != data.readInt())) {
                        _arg0 = com.zallavo.sdk.wrapper.ring.model.RingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.settingRing(_arg0);
                    // Marks the reply as successful so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.zallavo.sdk.wrapper.ring.RingServiceAidl {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void settingRing(com.zallavo.sdk.wrapper.ring.model.RingInfo ringInfo) throws android.os.RemoteException {
                // Both Parcels come from the pool and go back in the finally block even if
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((ringInfo != null)) {
                        _data.writeInt(1);
                        ringInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking two-way call that waits for the receiver's
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_settingRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void settingRing(com.zallavo.sdk.wrapper.ring.model.RingInfo ringInfo) throws android.os.RemoteException;
}
