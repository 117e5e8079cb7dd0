/*
 * Defines a Binder IPC contract for file work: flush the log file, start a download or upload,
 * cancel by id, and fetch the log path. The nested stub is subclassed on the serving side. Its
 * onTransact unpacks each incoming Parcel in a fixed field order and calls the matching abstract
 * method. asInterface gives callers either the local object, when the binder lives in the same
 * process, or a proxy that packs arguments in that same order and waits on transact. Proxy and
 * stub must agree on the descriptor, transaction codes and field order, so a change on one side
 * must be mirrored on the other.
 */
package com.zallavo.sdk.wrapper.file;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UserFileService2 extends IInterface {
    /**
     * notify log file to be flush
     *
     * @throws RemoteException
     */
    void notifyLogFileFlaush() throws RemoteException;

    void download(String uId, String realPath, String savePath, long fileSize, boolean bTrans)
            throws RemoteException;

    void upload(String uId, String filePath, String fileToken, String objectName, String ext,
                String uRI) throws RemoteException;

    void cancel(String uId) throws RemoteException;

    String getLogPath() throws RemoteException;

    public abstract class UserFileServiceStub extends Binder implements UserFileService2 {
        /**
         * Interface token that the proxy writes first and that enforceInterface checks in the
         * stub. queryLocalInterface also uses it to find the local object, so both sides must hold
         * the identical string.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.file.UserFileServiceAidl";

        /**
         * onTransact switches on these codes and the proxy sends the same constants, so
         * renumbering one side alone routes calls to the wrong method. Values 1 to 5 start at
         * IBinder.FIRST_CALL_TRANSACTION, which is 1, the first code free for user calls.
         */
        static final int TRANSACTION_notifyLogFileFlaush = 1;

        static final int TRANSACTION_download = 2;
        static final int TRANSACTION_upload = 3;
        static final int TRANSACTION_cancel = 4;
        static final int TRANSACTION_getLogPath = 5;

        public UserFileServiceStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns itself,
            // which lets asInterface skip the proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when the binder is local and
         * implements this interface, and otherwise a new proxy wrapping the remote binder.
         */
        public static UserFileService2 asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UserFileService2))) {
                return ((UserFileService2) iin);
            }
            return new UserFileServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without enforceInterface, because
                    // that request carries no token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyLogFileFlaush: {
                    // A parcel whose leading token differs from DESCRIPTOR is rejected with a
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    notifyLogFileFlaush();
                    // Marks the reply as successful. The proxy's readException consumes this
                    // header, or rethrows an exception if one was written in its place.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_download: {
                    data.enforceInterface(DESCRIPTOR);
                    // Fields are read in exactly the order the proxy wrote them: three strings,
                    // the long size, then the flag as an int.
                    String _uId = data.readString();
                    String _realPath = data.readString();
                    String _savePath = data.readString();
                    long _fileSize = data.readLong();
                    // The boolean travels as an int, and any nonzero value means true, matching
                    // the proxy's 1 or 0 encoding.
                    boolean _auto = data.readInt() != 0;
                    download(_uId, _realPath, _savePath, _fileSize, _auto);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_upload: {
                    data.enforceInterface(DESCRIPTOR);
                    // The six strings are read by position only, because a Parcel carries no field
                    // names. Swapping two writes in the proxy would silently swap these arguments.
                    String _uId = data.readString();
                    String _filePath = data.readString();
                    String _fileToken = data.readString();
                    String _objectName = data.readString();
                    String _ext = data.readString();
                    String _uri = data.readString();

                    upload(_uId, _filePath, _fileToken, _objectName, _ext, _uri);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    String _uId = data.readString();
                    cancel(_uId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLogPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result string follows the no-exception header, so the proxy must call
                    // readException before readString.
                    String _id = getLogPath();
                    reply.writeNoException();
                    reply.writeString(_id);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling, which covers framework codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class UserFileServiceProxy implements UserFileService2 {
            /**
             * The binder every call goes to. asBinder hands it back so the proxy can be passed on
             * or wrapped again.
             */
            private IBinder mRemote;

            UserFileServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyLogFileFlaush() throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that waits for the reply.
                    mRemote.transact(TRANSACTION_notifyLogFileFlaush, _data, _reply, 0);
                    // Rethrows here any exception the stub recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void download(String uId, String realPath, String savePath, long fileSize,
                                 boolean auto) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uId);
                    _data.writeString(realPath);
                    _data.writeString(savePath);
                    _data.writeLong(fileSize);
                    // Encodes the boolean as 1 or 0 to match the stub's readInt() != 0.
                    _data.writeInt(auto ? 1 : 0);
                    mRemote.transact(TRANSACTION_download, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void upload(String uId, String filePath, String fileToken, String objectName,
                               String ext, String uRI) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uId);
                    _data.writeString(filePath);
                    _data.writeString(fileToken);
                    _data.writeString(objectName);
                    _data.writeString(ext);
                    _data.writeString(uRI);
                    mRemote.transact(TRANSACTION_upload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel(String uId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uId);
                    mRemote.transact(TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLogPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLogPath, _data, _reply, 0);
                    _reply.readException();
                    // Reached only after readException succeeds. If an exception is thrown,
                    // finally still recycles the parcels and no value is returned.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
