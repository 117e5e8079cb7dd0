package com.zallavo.sdk.wrapper.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.zallavo.sdk.wrapper.auth.model.KeepAliveConfg;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;

/**
 * Binder interface of the login service in the service process (RemoteAuthService). Results of login, logout
 * and the status changes that follow are not returned here: they are posted on MPBus ("login_event",
 * "login_status", "logout_event" ...).
 */
public interface IAuthRemote extends IInterface {
    long getUid() throws RemoteException;

    void cancel() throws RemoteException;

    void reset() throws RemoteException;

    void requestData() throws RemoteException;

    String getToken() throws RemoteException;

    void refreshToken() throws RemoteException;

    void loadCacheAndInit() throws RemoteException;

    void login(LoginInfo info, int uAuthType, boolean bReset, boolean bSaveCache) throws RemoteException;

    void abort() throws RemoteException;

    void logout() throws RemoteException;

    void relogin(boolean needReset) throws RemoteException;

    void eraseData(String sErasureAuth, String pwdMd5) throws RemoteException;

    String getAddrConf() throws RemoteException;

    String preprocessUrl(String sUrl) throws RemoteException;

    void setKeepAliveConfig(KeepAliveConfg config) throws RemoteException;

    abstract class AuthRemoteStub extends Binder implements IAuthRemote {
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.auth.IAuthRemote";
        static final int TRANSACTION_getUid = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_requestData = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_refreshToken = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_loadCacheAndInit = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_abort = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_relogin = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_eraseData = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getAddrConf = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_preprocessUrl = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setKeepAliveConfig = (IBinder.FIRST_CALL_TRANSACTION + 14);

        public AuthRemoteStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAuthRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAuthRemote))) {
                return ((IAuthRemote) iin);
            }
            return new IAuthRemote.AuthRemoteStub.AuthRemoteProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getUid: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getUid();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestData: {
                    data.enforceInterface(DESCRIPTOR);
                    this.requestData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_refreshToken: {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshToken();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadCacheAndInit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.loadCacheAndInit();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    LoginInfo _arg0 = (0 != data.readInt()) ? LoginInfo.CREATOR.createFromParcel(data) : null;
                    int _arg1 = data.readInt();
                    boolean _arg2 = (0 != data.readInt());
                    boolean _arg3 = (0 != data.readInt());
                    this.login(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_abort: {
                    data.enforceInterface(DESCRIPTOR);
                    this.abort();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.logout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_relogin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.relogin(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_eraseData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.eraseData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAddrConf: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAddrConf();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_preprocessUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.preprocessUrl(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setKeepAliveConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    KeepAliveConfg _arg0 = (0 != data.readInt()) ? KeepAliveConfg.CREATOR.createFromParcel(data) : null;
                    this.setKeepAliveConfig(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class AuthRemoteProxy implements IAuthRemote {
            private IBinder mRemote;

            AuthRemoteProxy(IBinder remote) {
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
            public long getUid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_getUid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_requestData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_getToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void refreshToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_refreshToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void loadCacheAndInit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_loadCacheAndInit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void login(LoginInfo info, int uAuthType, boolean bReset, boolean bSaveCache) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(uAuthType);
                    _data.writeInt(bReset ? 1 : 0);
                    _data.writeInt(bSaveCache ? 1 : 0);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void abort() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_abort, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void relogin(boolean needReset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(needReset ? 1 : 0);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_relogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void eraseData(String sErasureAuth, String pwdMd5) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sErasureAuth);
                    _data.writeString(pwdMd5);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_eraseData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAddrConf() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_getAddrConf, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String preprocessUrl(String sUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sUrl);
                    mRemote.transact(AuthRemoteStub.TRANSACTION_preprocessUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setKeepAliveConfig(KeepAliveConfg config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((config != null)) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(AuthRemoteStub.TRANSACTION_setKeepAliveConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
