/*
 * Carries message-store and messaging calls between the UI and service processes over Binder, with
 * both halves of the marshalling written out by hand. asInterface returns the Stub itself within
 * its own process and a Proxy anywhere else. Each Proxy method writes the interface token and its
 * arguments into a pooled Parcel, sends them under one numbered code and blocks for the reply.
 * onTransact reads the same fields in the same order and then invokes the service's
 * implementation. Query methods write their result into the reply, while the others return only
 * the exception status, and the transaction codes and per-method field order are the state both
 * sides must keep in step.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import java.util.List;

/**
 * Binder interface of the message service in the service process (RemoteMsgService). Methods with a transId
 * answer later on MPBus; the others answer at once from the local message store.
 */
public interface MsgRemote extends IInterface {
    /**
     * Answers synchronously with a list rebuilt from a typed list; it is null if the service
     * returned null.
     */
    List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int sub_appid, boolean isFore, int direct_after, int fetchNum) throws RemoteException;

    void loadChatMessage(String sTransid, int conversationType, long targetId, long msgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) throws RemoteException;

    void loadMessageWithAtt(String sTransid, int conversationType, long lChannelId, long lAppId, long msgId, int msgBizType, int msgBizStaus, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) throws RemoteException;

    List<IMMessage> syncGetContinousMsgs(int convtype, long targetid, long startid, int uClientOrder, boolean before, int num, boolean bIncludeCurrnt) throws RemoteException;

    /**
     * sendMessage and saveMessage carry a whole batch in one transaction, so the batch size is
     * bounded by what Binder allows in a single transaction.
     */
    void sendMessage(List<IMMessage> imMsgs) throws RemoteException;

    void saveMessage(List<IMMessage> imMsgs) throws RemoteException;

    List<KKConversation> getAllConversation() throws RemoteException;

    KKChatInfo queryChatInfoFromDB(long lTargetId) throws RemoteException;

    void getChatInfo(String transId, long targetUid) throws RemoteException;

    void deleteConversation(int conversationType, long uid) throws RemoteException;

    void deleteAllConversation() throws RemoteException;

    void addConversation(KKConversation conversation) throws RemoteException;

    IMMessage getMessageBySrvMsgId(long msgId, long uid, int convType) throws RemoteException;

    void updateMessage(String transId, IMMessage iMMessage) throws RemoteException;

    boolean updateLocalMessage(IMMessage iMMessage) throws RemoteException;

    void forwardMsg(String transId, List<ForwardInfo> infos) throws RemoteException;

    void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) throws RemoteException;

    void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) throws RemoteException;

    void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) throws RemoteException;

    KKConversation queryConvFromDB(int convType, long uid) throws RemoteException;

    IMMessage getMessageByClientMsgId(long msgId, long uid, int convType) throws RemoteException;

    void updateConversation(String transId, KKConversation kkConversation) throws RemoteException;

    void clearConversation(int convType, long uTargetid) throws RemoteException;

    void syncConversations() throws RemoteException;

    /**
     * Returns an int status set by the service; clientMsgId travels as a 32-bit int here, while
     * getMessageByClientMsgId takes a long.
     */
    int deleteMsg(int convtpye, long targetId, long srvMsgId, int clientMsgId, boolean isDeleAttch) throws RemoteException;

    int clearConvMsgs(int convType, long targetId) throws RemoteException;

    KKFileLocalStatuInfo getFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId) throws RemoteException;

    void saveFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) throws RemoteException;

    void downloadMsgAttachments(String transId, int conversationType, long uTargetId, long clientMsgId, String url, int size, int imgInfoGroup, long fileSize, boolean isDownLoad) throws RemoteException;

    void downloadAttachments(String transId, int convType, long uTargetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) throws RemoteException;

    /**
     * Service-side base class; the constructor attaches this object under DESCRIPTOR, which lets
     * asInterface skip marshalling when caller and service share a process.
     */
    abstract class Stub extends Binder implements MsgRemote {
        private static final String DESCRIPTOR = "com.zallavo.sdk.wrapper.msg.MsgRemote";
        /**
         * Codes run 0 to 29 above FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy use
         * these same constants, so a new method takes the next index and needs both a Proxy method
         * and a case in onTransact.
         */
        static final int TRANSACTION_loadChatMsgByMsgType = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_loadChatMessage = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_loadMessageWithAtt = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_syncGetContinousMsgs = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_saveMessage = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getAllConversation = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_queryChatInfoFromDB = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getChatInfo = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_deleteConversation = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_deleteAllConversation = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_addConversation = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getMessageBySrvMsgId = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_updateMessage = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_updateLocalMessage = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_forwardMsg = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_asySetMsgReadStatus = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_asyGetMsgReadStatus = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getGroupSingleMsgUserListReadStatus = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_queryConvFromDB = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getMessageByClientMsgId = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_updateConversation = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_clearConversation = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_syncConversations = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_deleteMsg = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_clearConvMsgs = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getFileLocalStatuInfo = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_saveFileLocalStatuInfo = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_downloadMsgAttachments = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_downloadAttachments = (IBinder.FIRST_CALL_TRANSACTION + 29);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a local Stub is returned as is, and a remote binder gets a new
         * Proxy every time.
         */
        public static MsgRemote asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MsgRemote))) {
                return ((MsgRemote) iin);
            }
            return new MsgRemote.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query; no token check is done for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_loadChatMsgByMsgType: {
                    data.enforceInterface(DESCRIPTOR);
                    // The eight fields are int, long, int, long, int, boolean, int, int; reading
                    // one out of order shifts every later value without any error.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    long _arg3 = data.readLong();
                    int _arg4 = data.readInt();
                    // Booleans travel as ints, and any non-zero value reads back as true.
                    boolean _arg5 = (0 != data.readInt());
                    int _arg6 = data.readInt();
                    int _arg7 = data.readInt();
                    List<IMMessage> _result = this.loadChatMsgByMsgType(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    // writeTypedList writes the count, or -1 for a null list, and then each
                    // message after a presence flag; the Proxy undoes this with
                    // createTypedArrayList.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_loadChatMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // The transaction id comes first because the Proxy writes it first; the loaded
                    // messages do not come back in this reply.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    long _arg3 = data.readLong();
                    int _arg4 = data.readInt();
                    boolean _arg5 = (0 != data.readInt());
                    boolean _arg6 = (0 != data.readInt());
                    int _arg7 = data.readInt();
                    this.loadChatMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadMessageWithAtt: {
                    data.enforceInterface(DESCRIPTOR);
                    // Eleven fields; the three longs after the conversation type are channel id,
                    // app id and message id in that order.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    long _arg3 = data.readLong();
                    long _arg4 = data.readLong();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    int _arg7 = data.readInt();
                    boolean _arg8 = (0 != data.readInt());
                    boolean _arg9 = (0 != data.readInt());
                    int _arg10 = data.readInt();
                    this.loadMessageWithAtt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncGetContinousMsgs: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike loadChatMessage, here num is read before the include-current flag,
                    // which matches this method's Proxy order.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    int _arg3 = data.readInt();
                    boolean _arg4 = (0 != data.readInt());
                    int _arg5 = data.readInt();
                    boolean _arg6 = (0 != data.readInt());
                    List<IMMessage> _result = this.syncGetContinousMsgs(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList gives null when the Proxy sent a null list and an empty
                    // list when it sent an empty one, so the implementation must accept both.
                    List<IMMessage> _arg0 = data.createTypedArrayList(IMMessage.CREATOR);
                    this.sendMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_saveMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as sendMessage: one typed list of messages and nothing else.
                    List<IMMessage> _arg0 = data.createTypedArrayList(IMMessage.CREATOR);
                    this.saveMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    // The conversations go back as a typed list; a null result reaches the Proxy
                    // as null, not as an empty list.
                    List<KKConversation> _result = this.getAllConversation();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_queryChatInfoFromDB: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    KKChatInfo _result = this.queryChatInfoFromDB(_arg0);
                    reply.writeNoException();
                    // A nullable result is written as a 1 flag followed by its fields, or as a
                    // lone 0; the Proxy reads the flag before deciding whether to build an object.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value,
                        // letting the Parcelable release resources it no longer needs once
                        // written.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getChatInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the transaction id and target uid travel; the chat info itself is not
                    // in this reply.
                    String _arg0 = data.readString();
                    long _arg1 = data.readLong();
                    this.getChatInfo(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Takes an int conversation type and a long uid and returns no result.
                case TRANSACTION_deleteConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    this.deleteConversation(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAllConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteAllConversation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag from the Proxy produces null here, and the implementation is called
                    // with that null.
                    KKConversation _arg0 = (0 != data.readInt()) ? KKConversation.CREATOR.createFromParcel(data) : null;
                    this.addConversation(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMessageBySrvMsgId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    // Read order is message id, uid, then conversation type, the reverse of how
                    // the parameters are grouped by type elsewhere.
                    IMMessage _result = this.getMessageBySrvMsgId(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The transaction id is read before the presence flag of the message,
                    // mirroring the Proxy's writes.
                    IMMessage _arg1 = (0 != data.readInt()) ? IMMessage.CREATOR.createFromParcel(data) : null;
                    this.updateMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateLocalMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    IMMessage _arg0 = (0 != data.readInt()) ? IMMessage.CREATOR.createFromParcel(data) : null;
                    // The service's boolean answer is sent as 1 or 0, and the Proxy decodes it
                    // with 0 != readInt.
                    boolean _result = this.updateLocalMessage(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_forwardMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The forward targets arrive as a typed list after the transaction id; a null
                    // list stays null.
                    List<ForwardInfo> _arg1 = data.createTypedArrayList(ForwardInfo.CREATOR);
                    this.forwardMsg(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_asySetMsgReadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // The read flags arrive as a typed list of KKMsgReadInfo after the
                    // conversation type and target id.
                    List<KKMsgReadInfo> _arg2 = data.createTypedArrayList(KKMsgReadInfo.CREATOR);
                    this.asySetMsgReadStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_asyGetMsgReadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // createLongArray returns null for a null array from the Proxy, and otherwise
                    // an array of exactly the sent length.
                    long[] _arg2 = data.createLongArray();
                    this.asyGetMsgReadStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGroupSingleMsgUserListReadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Four fields: the transaction id, then int, long and long; only the exception
                    // status is returned.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    long _arg3 = data.readLong();
                    this.getGroupSingleMsgUserListReadStatus(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryConvFromDB: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // A missing conversation is sent back as the single flag 0.
                    KKConversation _result = this.queryConvFromDB(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getMessageByClientMsgId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    // Same field order and null handling as the lookup by server id, but routed to
                    // the client-id query.
                    IMMessage _result = this.getMessageByClientMsgId(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Transaction id, then an optional conversation behind its presence flag.
                    KKConversation _arg1 = (0 != data.readInt()) ? KKConversation.CREATOR.createFromParcel(data) : null;
                    this.updateConversation(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearConversation: {
                    data.enforceInterface(DESCRIPTOR);
                    // An int type and a long target id, the same layout as deleteConversation.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    this.clearConversation(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncConversations: {
                    data.enforceInterface(DESCRIPTOR);
                    // Carries no arguments; the call only triggers the service-side sync and
                    // returns its exception status.
                    this.syncConversations();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    int _arg3 = data.readInt();
                    boolean _arg4 = (0 != data.readInt());
                    // The int result is written after writeNoException, so the Proxy reads the
                    // status before the number.
                    int _result = this.deleteMsg(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearConvMsgs: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // Two arguments in and one int out, written the same way as for deleteMsg.
                    int _result = this.clearConvMsgs(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getFileLocalStatuInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    // A missing file status comes back as the flag 0 and reaches the caller as
                    // null.
                    KKFileLocalStatuInfo _result = this.getFileLocalStatuInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_saveFileLocalStatuInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    // Three identifying fields come first, then the optional status object behind
                    // its flag.
                    KKFileLocalStatuInfo _arg3 = (0 != data.readInt()) ? KKFileLocalStatuInfo.CREATOR.createFromParcel(data) : null;
                    this.saveFileLocalStatuInfo(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadMsgAttachments: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nine fields, with the String url fifth and an int size before a separate
                    // long fileSize.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    long _arg3 = data.readLong();
                    String _arg4 = data.readString();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    long _arg7 = data.readLong();
                    boolean _arg8 = (0 != data.readInt());
                    this.downloadMsgAttachments(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadAttachments: {
                    data.enforceInterface(DESCRIPTOR);
                    // Ten fields; the two Strings url and localPath follow the int type, so
                    // swapping them on one side would silently exchange the two paths.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    long _arg2 = data.readLong();
                    long _arg3 = data.readLong();
                    int _arg4 = data.readInt();
                    String _arg5 = data.readString();
                    String _arg6 = data.readString();
                    int _arg7 = data.readInt();
                    long _arg8 = data.readLong();
                    boolean _arg9 = (0 != data.readInt());
                    this.downloadAttachments(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside 0 to 29 and the descriptor query fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MsgRemote {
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
            public List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int sub_appid, boolean isFore, int direct_after, int fetchNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<IMMessage> _result;
                try {
                    // The token is always written first because every onTransact case checks it
                    // before reading anything.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(convType);
                    _data.writeLong(targetUid);
                    _data.writeInt(msgType);
                    _data.writeLong(msgId);
                    _data.writeInt(sub_appid);
                    // true becomes 1 and false becomes 0; the Stub compares the value against 0.
                    _data.writeInt(isFore ? 1 : 0);
                    _data.writeInt(direct_after);
                    _data.writeInt(fetchNum);
                    mRemote.transact(Stub.TRANSACTION_loadChatMsgByMsgType, _data, _reply, 0);
                    // Rethrows an exception the service reported, before any attempt to read a
                    // result from the reply.
                    _reply.readException();
                    // Rebuilds each IMMessage with its CREATOR; a count of -1 yields null rather
                    // than an empty list.
                    _result = _reply.createTypedArrayList(IMMessage.CREATOR);
                } finally {
                    // The Parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void loadChatMessage(String sTransid, int conversationType, long targetId, long msgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The transaction id goes first; the service later reports the loaded messages
                    // under that id rather than in the reply.
                    _data.writeString(sTransid);
                    _data.writeInt(conversationType);
                    _data.writeLong(targetId);
                    _data.writeLong(msgId);
                    _data.writeInt(uClientOrder);
                    // The two flags are written before num here, and the Stub reads them in that
                    // same place.
                    _data.writeInt(before ? 1 : 0);
                    _data.writeInt(bIncludeCurrent ? 1 : 0);
                    _data.writeInt(num);
                    mRemote.transact(Stub.TRANSACTION_loadChatMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void loadMessageWithAtt(String sTransid, int conversationType, long lChannelId, long lAppId, long msgId, int msgBizType, int msgBizStaus, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Eleven writes whose order must match the Stub's reads exactly; three
                    // consecutive longs are easy to swap without any type error.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sTransid);
                    _data.writeInt(conversationType);
                    _data.writeLong(lChannelId);
                    _data.writeLong(lAppId);
                    _data.writeLong(msgId);
                    _data.writeInt(msgBizType);
                    _data.writeInt(msgBizStaus);
                    _data.writeInt(uClientOrder);
                    _data.writeInt(before ? 1 : 0);
                    _data.writeInt(bIncludeCurrent ? 1 : 0);
                    _data.writeInt(num);
                    mRemote.transact(Stub.TRANSACTION_loadMessageWithAtt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<IMMessage> syncGetContinousMsgs(int convtype, long targetid, long startid, int uClientOrder, boolean before, int num, boolean bIncludeCurrnt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<IMMessage> _result;
                try {
                    // Here num is written between the two flags, unlike loadChatMessage, so
                    // copying field order from one method to the other would misplace values.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(convtype);
                    _data.writeLong(targetid);
                    _data.writeLong(startid);
                    _data.writeInt(uClientOrder);
                    _data.writeInt(before ? 1 : 0);
                    _data.writeInt(num);
                    _data.writeInt(bIncludeCurrnt ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_syncGetContinousMsgs, _data, _reply, 0);
                    _reply.readException();
                    // The messages are read from the reply only after a clean exception status.
                    _result = _reply.createTypedArrayList(IMMessage.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendMessage(List<IMMessage> imMsgs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole list is written in one go; a null list is written as -1 and
                    // arrives on the service side as null.
                    _data.writeTypedList(imMsgs);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveMessage(List<IMMessage> imMsgs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same marshalling as sendMessage, sent under the save code instead.
                    _data.writeTypedList(imMsgs);
                    mRemote.transact(Stub.TRANSACTION_saveMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<KKConversation> getAllConversation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<KKConversation> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments beyond the token; the reply holds the entire conversation list.
                    mRemote.transact(Stub.TRANSACTION_getAllConversation, _data, _reply, 0);
                    _reply.readException();
                    // Each conversation is rebuilt with its CREATOR; a null reply list stays null.
                    _result = _reply.createTypedArrayList(KKConversation.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public KKChatInfo queryChatInfoFromDB(long lTargetId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKChatInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single long target id is the whole argument list.
                    _data.writeLong(lTargetId);
                    mRemote.transact(Stub.TRANSACTION_queryChatInfoFromDB, _data, _reply, 0);
                    _reply.readException();
                    // The flag decides between building a KKChatInfo and returning null, so a
                    // missing record reaches the caller as null without an exception.
                    _result = (0 != _reply.readInt()) ? KKChatInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void getChatInfo(String transId, long targetUid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Returns once the request is queued on the service side; the chat info
                    // arrives later under transId.
                    _data.writeString(transId);
                    _data.writeLong(targetUid);
                    mRemote.transact(Stub.TRANSACTION_getChatInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteConversation(int conversationType, long uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The int conversation type is written before the long uid, the order the Stub
                    // reads them.
                    _data.writeInt(conversationType);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_deleteConversation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteAllConversation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Only the token is sent; the call clears conversations in the service process
                    // and carries no result.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deleteAllConversation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addConversation(KKConversation conversation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null conversation is sent as a single 0 so the Stub can pass null on;
                    // otherwise a 1 precedes the parcelled fields.
                    if ((conversation != null)) {
                        _data.writeInt(1);
                        // Flag 0 is used here, since this write is an argument and not a return
                        // value.
                        conversation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addConversation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IMMessage getMessageBySrvMsgId(long msgId, long uid, int convType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IMMessage _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Message id, uid, then conversation type; the Stub reads exactly these three
                    // in this order.
                    _data.writeLong(msgId);
                    _data.writeLong(uid);
                    _data.writeInt(convType);
                    mRemote.transact(Stub.TRANSACTION_getMessageBySrvMsgId, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means no message was found, and the caller gets null.
                    _result = (0 != _reply.readInt()) ? IMMessage.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void updateMessage(String transId, IMMessage iMMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The transaction id is written before the message's presence flag.
                    _data.writeString(transId);
                    if ((iMMessage != null)) {
                        _data.writeInt(1);
                        iMMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean updateLocalMessage(IMMessage iMMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same nullable encoding as for other message arguments: flag 1 and the
                    // fields, or flag 0 alone.
                    if ((iMMessage != null)) {
                        _data.writeInt(1);
                        iMMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateLocalMessage, _data, _reply, 0);
                    _reply.readException();
                    // The Stub writes 1 or 0, so any non-zero value is read as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void forwardMsg(String transId, List<ForwardInfo> infos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The targets are written as a typed list after the transaction id, and each
                    // element carries its own presence flag.
                    _data.writeString(transId);
                    _data.writeTypedList(infos);
                    mRemote.transact(Stub.TRANSACTION_forwardMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(destConvType);
                    _data.writeLong(targetId);
                    // The read-status entries go last, after the conversation type and target id.
                    _data.writeTypedList(msgs);
                    mRemote.transact(Stub.TRANSACTION_asySetMsgReadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(destConvType);
                    _data.writeLong(targetId);
                    // A null array is written as -1 and reaches the service as null; an empty
                    // array stays empty.
                    _data.writeLongArray(srvmsgIds);
                    mRemote.transact(Stub.TRANSACTION_asyGetMsgReadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Four fields in the order transaction id, conversation type, target id,
                    // server message id.
                    _data.writeString(transId);
                    _data.writeInt(destConvType);
                    _data.writeLong(targetId);
                    _data.writeLong(msgSrvmsgId);
                    mRemote.transact(Stub.TRANSACTION_getGroupSingleMsgUserListReadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public KKConversation queryConvFromDB(int convType, long uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKConversation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(convType);
                    _data.writeLong(uid);
                    mRemote.transact(Stub.TRANSACTION_queryConvFromDB, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag yields null, so callers must handle a conversation missing from the
                    // store.
                    _result = (0 != _reply.readInt()) ? KKConversation.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IMMessage getMessageByClientMsgId(long msgId, long uid, int convType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IMMessage _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Unlike deleteMsg, the client message id is a full long here.
                    _data.writeLong(msgId);
                    _data.writeLong(uid);
                    _data.writeInt(convType);
                    mRemote.transact(Stub.TRANSACTION_getMessageByClientMsgId, _data, _reply, 0);
                    _reply.readException();
                    // The same flag-then-object decoding as in the server-id lookup.
                    _result = (0 != _reply.readInt()) ? IMMessage.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void updateConversation(String transId, KKConversation kkConversation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The transaction id, then the optional conversation behind its flag.
                    _data.writeString(transId);
                    if ((kkConversation != null)) {
                        _data.writeInt(1);
                        kkConversation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateConversation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearConversation(int convType, long uTargetid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as deleteConversation, sent under the clear code.
                    _data.writeInt(convType);
                    _data.writeLong(uTargetid);
                    mRemote.transact(Stub.TRANSACTION_clearConversation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncConversations() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token only; the call starts a conversation sync in the service process and
                    // returns its exception status.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_syncConversations, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int deleteMsg(int convtpye, long targetId, long srvMsgId, int clientMsgId, boolean isDeleAttch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(convtpye);
                    _data.writeLong(targetId);
                    _data.writeLong(srvMsgId);
                    // clientMsgId is written as an int, so only values in the 32-bit range pass
                    // through this call.
                    _data.writeInt(clientMsgId);
                    _data.writeInt(isDeleAttch ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_deleteMsg, _data, _reply, 0);
                    _reply.readException();
                    // The int status is read after the exception check and returned as sent by the
                    // service.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearConvMsgs(int convType, long targetId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(convType);
                    _data.writeLong(targetId);
                    mRemote.transact(Stub.TRANSACTION_clearConvMsgs, _data, _reply, 0);
                    _reply.readException();
                    // The service's int result is returned unchanged.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public KKFileLocalStatuInfo getFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                KKFileLocalStatuInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(conversationType);
                    _data.writeLong(uTargetId);
                    _data.writeLong(clientMsgId);
                    mRemote.transact(Stub.TRANSACTION_getFileLocalStatuInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means no stored file status, and the caller gets null.
                    _result = (0 != _reply.readInt()) ? KKFileLocalStatuInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void saveFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(conversationType);
                    _data.writeLong(uTargetId);
                    _data.writeLong(clientMsgId);
                    // A null status object is sent as a 0 flag and reaches the service as null.
                    if ((fileInfo != null)) {
                        _data.writeInt(1);
                        fileInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_saveFileLocalStatuInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadMsgAttachments(String transId, int conversationType, long uTargetId, long clientMsgId, String url, int size, int imgInfoGroup, long fileSize, boolean isDownLoad) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeInt(conversationType);
                    _data.writeLong(uTargetId);
                    _data.writeLong(clientMsgId);
                    // The url is written fifth, between the client message id and the int size;
                    // the Stub reads it in that slot.
                    _data.writeString(url);
                    _data.writeInt(size);
                    _data.writeInt(imgInfoGroup);
                    // The long file size is distinct from the int size written just before it, and
                    // both are passed through as given.
                    _data.writeLong(fileSize);
                    _data.writeInt(isDownLoad ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_downloadMsgAttachments, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadAttachments(String transId, int convType, long uTargetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(transId);
                    _data.writeInt(convType);
                    _data.writeLong(uTargetId);
                    _data.writeLong(clientMsgId);
                    _data.writeInt(type);
                    // url and then localPath, both Strings, so their order can only be checked
                    // against the Stub by reading the code.
                    _data.writeString(url);
                    _data.writeString(localPath);
                    _data.writeInt(imgInfoGroup);
                    _data.writeLong(fileSize);
                    // The final flag is written as 1 or 0 and read back by the Stub with 0 !=
                    // readInt.
                    _data.writeInt(isDown ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_downloadAttachments, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
