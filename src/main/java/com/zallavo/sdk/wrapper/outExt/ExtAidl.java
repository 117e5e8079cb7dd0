/*
 * Binder interface with no calls of its own: Stub is the service-side object, and asInterface
 * hands clients either that object directly or a Proxy2 wrapping a remote binder. The descriptor
 * string ties the two ends together.
 */
package com.zallavo.sdk.wrapper.outExt;

public interface ExtAidl extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements com.zallavo.sdk.wrapper.outExt.ExtAidl {
        private static final java.lang.String DESCRIPTOR = "com.zallavo.sdk.wrapper.outExt.ExtAidl";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; when the binder lives in the same process,
         * queryLocalInterface finds the attached Stub and no proxy is made.
         */
        public static com.zallavo.sdk.wrapper.outExt.ExtAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.zallavo.sdk.wrapper.outExt.ExtAidl))) {
                return ((com.zallavo.sdk.wrapper.outExt.ExtAidl) iin);
            }
            return new com.zallavo.sdk.wrapper.outExt.ExtAidl.Stub.Proxy2(obj);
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
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper that only exposes the remote binder and the descriptor.
         */
        private static class Proxy2 implements com.zallavo.sdk.wrapper.outExt.ExtAidl {
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
