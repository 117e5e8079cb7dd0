/*
 * Defines a one-method binder interface that maps a name to an IBinder, with a Stub that receives
 * calls and a Proxy that sends them. asInterface returns the Stub object itself when it lives in
 * the same process. Otherwise it returns a Proxy that packs the name into a Parcel, transacts, and
 * reads the returned binder.
 */
package com.zallavo.sdk.interprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBinderPool extends IInterface{
    public IBinder queryBinder(String binderName) throws RemoteException;
    abstract class BinderPoolStub extends Binder implements IBinderPool {
        /**
         * Must match on both sides: the Proxy writes it as the interface token and the Stub's
         * enforceInterface rejects a parcel carrying another.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.interprocess.IBinderPool";
        /**
         * Transaction code shared by Proxy and Stub; a different code on either side would fall
         * through to super.onTransact.
         */
        static final int TRANSACTION_queryBinder = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public BinderPoolStub(){
            this.attachInterface(this, DESCRIPTOR);
        }
        public static IBinderPool asInterface(IBinder obj){
            if ((obj==null)){
                return null;
            }
            // Finds the object attached in the constructor only when obj lives in this process.
            IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IBinderPool))){
                return ((IBinderPool)iin);
            }
            return new IBinderPool.BinderPoolStub.BinderPoolProxy(obj);
        }
        public IBinder asBinder(){
            return this;
        }
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException{
            switch (code)
            {
                // Answers the framework's descriptor query with the same string.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_queryBinder:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.IBinder _result = this.queryBinder(_arg0);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class BinderPoolProxy implements IBinderPool
        {
            private IBinder mRemote;
            BinderPoolProxy(IBinder remote)
            {
                mRemote = remote;
            }
            public IBinder asBinder()
            {
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            public IBinder queryBinder(java.lang.String binderName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                android.os.IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(binderName);
                    mRemote.transact(BinderPoolStub.TRANSACTION_queryBinder, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before the binder is read.
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }


}
