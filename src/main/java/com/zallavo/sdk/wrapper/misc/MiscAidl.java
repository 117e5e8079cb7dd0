/*
 * Defines a Binder interface for miscellaneous SDK operations, with hand-written marshalling for
 * both ends of the call. A client gets a MiscAidl from Stub.asInterface. In the same process that
 * is the local object itself. Otherwise it is a Proxy2, which writes the interface token and the
 * arguments into a Parcel, sends them under a transaction code, and reads back a status marker and
 * any result. On the service side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the concrete implementation and writes the reply. Each proxy method and its
 * onTransact case must agree on transaction code, argument order and types, so a change to one
 * side needs the matching change on the other.
 */
package com.zallavo.sdk.wrapper.misc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;

import java.util.List;

/**
 * Every method throws RemoteException because a cross-process call can fail in transport. Methods
 * that take a transId and return void report no outcome through this interface; the caller
 * receives nothing beyond success or a thrown exception.
 */
public interface MiscAidl extends IInterface {
    /**
     * The header list travels as a length-prefixed string list and arrives on the service side as
     * a newly created ArrayList. The method travels as a plain int.
     */
    void httpRequest(String transId, String url, List<String> headerList, String data, int method) throws RemoteException;

    String preprocessUrl(String url) throws RemoteException;

    /**
     * On the wire the order is a string, two longs, then a string. The stub and the proxy give the
     * two longs different names, but only their position in the parcel links them to this method's
     * parameters.
     */
    void setNoticeReaded(String transId, long appId, long srvMsgId, String noticeId) throws RemoteException;

    String getAddrConf() throws RemoteException;

    void deleteCacheFile() throws RemoteException;

    void getCloudCluster(String transId) throws RemoteException;

    String getLocalClusterCfg() throws RemoteException;

    /**
     * The long is sent with writeLong and read back with readLong, so its full 64-bit value
     * crosses unchanged.
     */
    boolean isCurrentCloud(long l) throws RemoteException;

    boolean isConnectedCloud(long l) throws RemoteException;

    boolean hasConnectedClouds() throws RemoteException;

    boolean hasNewConnectedCloud() throws RemoteException;

    boolean setConnectedCloudReaded() throws RemoteException;

    boolean isNewToCloud() throws RemoteException;

    boolean clearNewToCloud() throws RemoteException;

    void setCorpReaded(long corpId) throws RemoteException;

    /**
     * The info may be null. A presence flag is written ahead of it so the service can tell a null
     * report from an empty one.
     */
    void reportSensitive(String transId, KKReportInfo info) throws RemoteException;

    /**
     * The returned list can come back as null, because a null list written by the service is read
     * on the client as null.
     */
    List<String> acTreeCheck(String url) throws RemoteException;

    /**
     * Abstract service-side base: a concrete subclass supplies the MiscAidl methods, and Binder
     * hands incoming calls to onTransact on a binder thread, so implementations may run
     * concurrently.
     */
    abstract class Stub extends Binder implements MiscAidl {
        /**
         * Token written first by every proxy call and checked by enforceInterface in every stub
         * case, so both sides must use the identical string. It is also the key under which
         * attachInterface registers the object and queryLocalInterface finds it.
         */
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.misc.MiscAidl";
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, 17 in all; for example
         * TX_AC_TREE_CHECK is FIRST_CALL_TRANSACTION + 16. Inserting or reordering an entry
         * renumbers those after it, so a client and a service built from different copies would
         * dispatch calls to the wrong method.
         */
        static final int TX_HTTP_REQUEST = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TX_PREPROCESS_URL = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TX_SET_NOTICE_READED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TX_GET_ADDR_CONF = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TX_DELETE_CACHE_FILE = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TX_GET_CLOUD_CLUSTER = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TX_GET_LOCAL_CLUSTER_CFG = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TX_IS_CURRENT_CLOUD = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TX_IS_CONNECTED_CLOUD = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TX_HAS_CONNECTED_CLOUDS = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TX_HAS_NEW_CONNECTED_CLOUD = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TX_SET_CONNECTED_CLOUD_READED = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TX_IS_NEW_TO_CLOUD = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TX_CLEAR_NEW_TO_CLOUD = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TX_SET_CORP_READED = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TX_REPORT_SENSITIVE = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TX_AC_TREE_CHECK = IBinder.FIRST_CALL_TRANSACTION + 16;

        /**
         * Registering this object under DESCRIPTOR lets asInterface, when given this binder in the
         * same process, return the object directly instead of wrapping it in a proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local implementation when
         * queryLocalInterface finds one registered under DESCRIPTOR. Otherwise returns a new
         * Proxy2 wrapping the binder, so each call made with a remote binder creates a fresh
         * proxy.
         */
        public static MiscAidl asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            // Guards the cast: a local object registered under this descriptor that does not
            // implement MiscAidl falls through to the proxy path instead of failing the cast.
            if (iIn != null && iIn instanceof MiscAidl) {
                return (MiscAidl) iIn;
            }
            return new Proxy2(obj);
        }

        /**
         * Dispatches on the transaction code. Each case checks the interface token, reads the
         * arguments in the exact order its proxy wrote them, calls the implementation, then writes
         * the no-exception marker before any result. Returning true marks the code as handled. If
         * the implementation throws, the case stops before writing the marker or a result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TX_HTTP_REQUEST:
                    // enforceInterface throws SecurityException when the token at the head of the
                    // parcel differs from DESCRIPTOR, so a parcel built for another interface is
                    // rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // These reads mirror the proxy's writes one for one: transId, url, header
                    // list, body, then the method int. Reading out of order would hand one field's
                    // bytes to another.
                    String transId_a = data.readString();
                    String m_url = data.readString();
                    List<String> header = data.createStringArrayList();
                    String m_data = data.readString();
                    int method = data.readInt();
                    httpRequest(transId_a, m_url, header, m_data, method);
                    // writeNoException puts a zero status marker in the reply. The proxy's
                    // readException consumes it before reading anything else, so it must come
                    // before any result.
                    reply.writeNoException();
                    return true;
                case TX_PREPROCESS_URL:
                    data.enforceInterface(DESCRIPTOR);
                    // The url is read inline and passed straight to the implementation. A null
                    // result is encoded by writeString and comes back to the client as null.
                    String url = preprocessUrl(data.readString());
                    reply.writeNoException();
                    reply.writeString(url);
                    return true;
                case TX_SET_NOTICE_READED:
                    data.enforceInterface(DESCRIPTOR);
                    String transId1 = data.readString();
                    // The two longs are read in the order the proxy wrote them.
                    long corpId = data.readLong();
                    long noticeId = data.readLong();
                    String itemId = data.readString();
                    setNoticeReaded(transId1, corpId, noticeId, itemId);
                    reply.writeNoException();
                    return true;
                case TX_GET_ADDR_CONF:
                    data.enforceInterface(DESCRIPTOR);
                    String res = getAddrConf();
                    reply.writeNoException();
                    reply.writeString(res);
                    return true;
                case TX_DELETE_CACHE_FILE:
                    data.enforceInterface(DESCRIPTOR);
                    deleteCacheFile();
                    reply.writeNoException();
                    return true;
                case TX_GET_CLOUD_CLUSTER:
                    data.enforceInterface(DESCRIPTOR);
                    String transId2 = data.readString();
                    getCloudCluster(transId2);
                    reply.writeNoException();
                    return true;
                case TX_GET_LOCAL_CLUSTER_CFG:
                    data.enforceInterface(DESCRIPTOR);
                    String clusterCfg = getLocalClusterCfg();
                    reply.writeNoException();
                    reply.writeString(clusterCfg);
                    return true;
                case TX_IS_CURRENT_CLOUD:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isCurrent = isCurrentCloud(data.readLong());
                    reply.writeNoException();
                    // Booleans cross as ints: true becomes 1 and false 0, and the proxy treats any
                    // non-zero int as true.
                    reply.writeInt(isCurrent ? 1 : 0);
                    return true;
                case TX_IS_CONNECTED_CLOUD:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isConnected = isConnectedCloud(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(isConnected ? 1 : 0);
                    return true;
                case TX_HAS_CONNECTED_CLOUDS:
                    data.enforceInterface(DESCRIPTOR);
                    boolean hasConnected = hasConnectedClouds();
                    reply.writeNoException();
                    reply.writeInt(hasConnected ? 1 : 0);
                    return true;
                case TX_HAS_NEW_CONNECTED_CLOUD:
                    data.enforceInterface(DESCRIPTOR);
                    boolean hasNewConnected = hasNewConnectedCloud();
                    reply.writeNoException();
                    reply.writeInt(hasNewConnected ? 1 : 0);
                    return true;
                case TX_SET_CONNECTED_CLOUD_READED:
                    data.enforceInterface(DESCRIPTOR);
                    boolean connectedReaded = setConnectedCloudReaded();
                    reply.writeNoException();
                    reply.writeInt(connectedReaded ? 1 : 0);
                    return true;
                case TX_IS_NEW_TO_CLOUD:
                    data.enforceInterface(DESCRIPTOR);
                    boolean newToCloud = isNewToCloud();
                    reply.writeNoException();
                    reply.writeInt(newToCloud ? 1 : 0);
                    return true;
                case TX_CLEAR_NEW_TO_CLOUD:
                    data.enforceInterface(DESCRIPTOR);
                    boolean cleared = clearNewToCloud();
                    reply.writeNoException();
                    reply.writeInt(cleared ? 1 : 0);
                    return true;
                case TX_SET_CORP_READED:
                    data.enforceInterface(DESCRIPTOR);
                    setCorpReaded(data.readLong());
                    reply.writeNoException();
                    return true;
                case TX_REPORT_SENSITIVE:
                    data.enforceInterface(DESCRIPTOR);
                    String transId3 = data.readString();
                    // a non-zero flag means a report info follows in the parcel
                    KKReportInfo reportInfo = data.readInt() != 0 ? KKReportInfo.CREATOR.createFromParcel(data) : null;
                    // When the flag was 0, the implementation receives a null reportInfo.
                    reportSensitive(transId3, reportInfo);
                    reply.writeNoException();
                    return true;
                case TX_AC_TREE_CHECK:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> checked = acTreeCheck(data.readString());
                    reply.writeNoException();
                    // writeStringList writes a length followed by each string. A null list is
                    // written as length -1, which createStringArrayList on the proxy turns back
                    // into null.
                    reply.writeStringList(checked);
                    return true;
                // Answers the framework's descriptor query. That query carries no interface token,
                // so this case skips enforceInterface and writes only the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Any other code, including system codes, is handed to Binder's own onTransact, which
            // returns false for codes it does not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returning this makes the stub itself the binder object that is handed to other
         * processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side wrapper around the remote binder. Every method follows one pattern: obtain
         * two parcels, write the token and arguments, transact synchronously, call readException,
         * read any result, and recycle both parcels in finally.
         */
        private static class Proxy2 implements MiscAidl {
            /**
             * Set once in the constructor and never reassigned; every transaction goes through it.
             */
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this proxy, so passing it on hands
                // out the binder the proxy talks to.
                return mRemote;
            }

            @Override
            public void httpRequest(String transId, String url, List<String> headers, String data,  int method) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Parcels come from a shared pool. The finally block returns both parcels even
                // when transact or readException throws, so none are leaked.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeString(url);
                    // The header list is written as a length followed by each string; the stub
                    // reads it back with createStringArrayList.
                    _data.writeStringList(headers);
                    _data.writeString(data);
                    _data.writeInt(method);
                    // A flags value of 0 makes the call synchronous: transact blocks until the
                    // service's onTransact has filled _reply.
                    mRemote.transact(TX_HTTP_REQUEST, _data, _reply, 0);
                    // readException reads the status marker and rethrows any exception the service
                    // recorded. For a void method nothing else is read.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String preprocessUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TX_PREPROCESS_URL, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service wrote a null string.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNoticeReaded(String transId, long corpId, long appId, String noticeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeLong(corpId);
                    _data.writeLong(appId);
                    _data.writeString(noticeId);
                    mRemote.transact(TX_SET_NOTICE_READED, _data, _reply, 0);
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
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_GET_ADDR_CONF, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteCacheFile() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_DELETE_CACHE_FILE, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getCloudCluster(String transId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    mRemote.transact(TX_GET_CLOUD_CLUSTER, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalClusterCfg() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_GET_LOCAL_CLUSTER_CFG, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCurrentCloud(long l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(l);
                    mRemote.transact(TX_IS_CURRENT_CLOUD, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int reads as true, mirroring the stub's 1/0 encoding.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnectedCloud(long l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(l);
                    mRemote.transact(TX_IS_CONNECTED_CLOUD, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasConnectedClouds() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_HAS_CONNECTED_CLOUDS, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasNewConnectedCloud() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_HAS_NEW_CONNECTED_CLOUD, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setConnectedCloudReaded() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_SET_CONNECTED_CLOUD_READED, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isNewToCloud() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_IS_NEW_TO_CLOUD, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean clearNewToCloud() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TX_CLEAR_NEW_TO_CLOUD, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCorpReaded(long l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(l);
                    mRemote.transact(TX_SET_CORP_READED, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportSensitive(String transId, KKReportInfo kkReportInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    // A presence flag comes first: 1 followed by the object's own fields, or 0
                    // alone for null. The stub reads the flag before deciding whether to call
                    // KKReportInfo.CREATOR.
                    if (kkReportInfo != null) {
                        _data.writeInt(1);
                        kkReportInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TX_REPORT_SENSITIVE, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> acTreeCheck(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TX_AC_TREE_CHECK, _data, _reply, 0);
                    _reply.readException();
                    // The result is null when the service wrote a null list.
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the same token that is written at the start of every call. This method is
             * not part of MiscAidl.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

}
