/*
 * Wraps a KKMsg chat record with its conversation type, extension data, chat settings and a bit
 * mask that records which fields an update carries. The Builder fills a pooled instance and sets
 * one mask bit per field it writes. updateState later copies just those flagged fields onto an
 * existing message, and the isRecall/isDelete style checks read the same mask. The class also
 * answers sending-state, ordering, notification and parceling questions for the UI.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.config.ServerClock;
import com.zallavo.libs.utils.ObjectCopier;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.KookMsgDbDto;
import com.zallavo.sdk.api.MsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKImageElement;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class IMMessage extends com.zallavo.sdk.NoticeInfo implements
        Parcelable, Serializable, Cloneable, Comparable<IMMessage> {
    /**
     * Starts with a fresh KKMsg so the getters below can use msg without null checks.
     */
    public IMMessage() {
        msg = KKMsg.create();
    }

    public IMMessage(KookMsgDbDto sdkMsg, long selfUid, long coreClientType) {
        initFromKookMsgDbDto(sdkMsg, selfUid);
    }

    public boolean isOnlySaveLocal() {
        return onlySaveLocal;
    }

    public void setOnlySaveLocal(boolean onlySaveLocal) {
        this.onlySaveLocal = onlySaveLocal;
        // Marking a message as local-only also resets its sending status to 0.
        getMsg().setmSendingStatus((short) 0);
    }

    private boolean onlySaveLocal = false;//是否只保存在本地

    /**
     * Reuses the existing KKMsg when there is one. It copies the conversation type from the
     * initialised record, so convType follows the database row, and returns the KKMsg init result
     * unchanged.
     */
    public boolean initFromKookMsgDbDto(KookMsgDbDto sdkMsg, long selfUid) {
        if (msg == null) {
            msg = new KKMsg();
        }
        boolean ret = msg.initFromKookMsgDbDto(sdkMsg);
        convType = msg.getmConvType();
        msg.setSelfUid(selfUid);
        return ret;
    }

    public void setExtData(KKMsgExtData extData) {
        this.extData = extData;
    }

    public void setChatInfo(KKChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public KKChatInfo getChatInfo() {
        return chatInfo;
    }

    public KKMsgExtData getExtData() {
        return extData;
    }

    /**
     * Each setter writes one field and ORs the matching bit into the mask, which is how
     * updateState knows which fields to copy. For example, srvMsgId then readFlag leaves mask 16 |
     * 32 = 48.
     */
    public static class Builder {
        /**
         * The target comes from obtain(), so build() hands out a pooled instance, not a newly
         * constructed one.
         */
        IMMessage message = IMMessage.obtain();

        public Builder convType(EConvType convType) {
            message.setConvType(convType);
            return this;
        }

        /**
         * Throws NullPointerException if the source returns a null attachment list; an empty list
         * stores an empty one.
         */
        public Builder bizAtts(KookMsgDbDto msg) {
            ArrayList<KKMsgBizAtt> bizAtts = new ArrayList<>();
            for (MsgBizAtt msgBizAtt : msg.getBizAtts()) {
                bizAtts.add(KKMsgBizAtt.initFromMsgBizAtt(msgBizAtt));
            }
            message.getMsg().setBizAtts(bizAtts);
            message.addUpdateMask(4096);
            return this;
        }

        public Builder clientMsgId(long ulMsgID) {
            message.getMsg().setmClientMsgId(ulMsgID);
            return this;
        }

        public Builder chatTargetId(long dwMsgTime) {
            message.setChatTargetId(dwMsgTime);
            return this;
        }

        public Builder sendTime(long dwServerMsgTime) {
            message.getMsg().setmSendTime(dwServerMsgTime);
            message.addUpdateMask(64);
            return this;
        }

        /**
         * Stores the raw JSON and parses it into elements. It flags both the content bit (256) and
         * the type bit (1024), because the parsed JSON can change the message type.
         */
        public Builder json(String content) {
            message.getMsg().setmMsg(content);
            message.getMsg().fromJson(content);
            message.addUpdateMask(256);
            message.addUpdateMask(1024);
            return this;
        }

        public Builder readFlag(boolean readed) {
            message.getMsg().setmReadFlag(readed);
            message.addUpdateMask(32);
            return this;
        }

        public Builder srvMsgId(long value) {
            message.getMsg().setmSrvMsgId(value);
            message.addUpdateMask(16);
            return this;
        }

        public Builder sendingStatus(short uData) {
            message.getMsg().setmSendingStatus(uData);
            message.addUpdateMask(1);
            return this;
        }

        public Builder readUserNum(int cnt) {
            message.getMsg().setmReadUserNum(cnt);
            message.addUpdateMask(4);
            return this;
        }

        public Builder totalUserNum(int uTotalUsrNum) {
            message.getMsg().setmTotalUserNum(uTotalUsrNum);
            message.addUpdateMask(2048);
            return this;
        }

        public Builder srvMsgStatus(int value) {
            message.getMsg().setmSrvMsgStatus(value);
            message.addUpdateMask(8);
            return this;
        }

        public Builder extData(KKMsgExtData extData) {
            message.setExtData(extData);
            message.addUpdateMask(1073741824);
            return this;
        }

        public Builder attachFileStatus(KKFileLocalStatuInfo attachFileStatus) {
            message.getMsg().setAttachFileStatus(attachFileStatus);
            message.addUpdateMask(2);
            return this;
        }

        /**
         * Returns the same instance on every call, so further builder calls after build() keep
         * mutating the returned message.
         */
        public IMMessage build() {
            return message;
        }

    }

    private KKMsg msg;
    /**
     * Defaults to single chat, while clear() resets to UNKNOWN.
     */
    private EConvType convType = EConvType.ECONV_TYPE_SINGLE;
    private KKMsgExtData extData;
    private KKChatInfo chatInfo;

    public void setTimestamp(long time) {
        msg.setmSendTime(time);
    }

    public long getTimestamp() {
        return msg.getmSendTime();
    }

    public void addElement(KKElement element) {
        msg.addKKElement(element);
    }

    public KKElement getFirstElement() {
        return msg.getFirstKKElement();
    }

    public String toJson() {

        return msg.toJson();
    }

    public static IMMessage fromJson(String json) {
        IMMessage message = new IMMessage();
        message.msg.fromJson(json);
        return message;
    }

    public boolean needCheckSensitive() {
        return msg.getmMsgType() == 1 || msg.getmMsgType() == 14;
    }

    public void setFromUid(long uid) {
        msg.setmFromUid(uid);
    }

    public long getFromUid() {
        return msg.getmFromUid();
    }

    public boolean isReceive() {
        return msg.isReceive();
    }

    public long getClientMsgId() {
        return msg.getmClientMsgId();
    }

    public long getSrvMsgId() {
        return msg.getmSrvMsgId();
    }

    public int getOrder() {
        return msg.getmSrvOrder();
    }

    public KKMsg getMsg() {
        return msg;
    }

    public boolean hasAttachment() {
        if (getFirstElement() instanceof KKAttachment) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only fields whose bit is set in the incoming mask are copied; everything else on this
     * message is left as is. With mask 48, only the server id (which also zeroes client order) and
     * read flag change.
     */
    public void updateState(IMMessage newMessage) {
        final int updateMask = newMessage.getUpdateStateMask();
        if (hasValidMask(updateMask, 1)) {
            msg.setmSendingStatus(newMessage.msg.getmSendingStatus());
        }
        if (hasValidMask(updateMask, 2)) {//updata fileStatusInfo's status
            msg.updateAttachFileStatus(newMessage.msg.getAttachFileStatus());
        }
        if (hasValidMask(updateMask, 4)) {//read num
            msg.setmReadUserNum(newMessage.msg.getmReadUserNum());
        }
        if (hasValidMask(updateMask, 8)) {
            msg.setmSrvMsgStatus(newMessage.msg.getmSrvMsgStatus());
        }
        if (hasValidMask(updateMask, 16)) {//update SrvMsgId and clientOrder
            // The client order is zeroed whenever a server id is applied, so compareTo then orders
            // this message by server id.
            msg.setmClientOrder(0);
            msg.setmSrvMsgId(newMessage.msg.getmSrvMsgId());
        }
        if (hasValidMask(updateMask, 32)) {//set read
            msg.setmReadFlag(newMessage.msg.ismReadFlag());
        }
        if (hasValidMask(updateMask, 256)) {//set plainText
            // The element list is cleared before the single first element is added, so the message
            // ends up with exactly one element.
            msg.clearElement();
            msg.setmMsg(newMessage.getMsg().getmMsg());
            msg.addKKElement(newMessage.getFirstElement());
        }
        if (hasValidMask(updateMask, 1024)) {
            msg.setmMsgType(newMessage.getMsg().getmMsgType());
        }
        if(hasValidMask(updateMask, 2048)){
            msg.setmTotalUserNum(newMessage.getMsg().getmTotalUserNum());
        }
        if (hasValidMask(updateMask, 4096)) {
            msg.setBizAtts(newMessage.getMsg().getBizAtts());
        }
        if(hasValidMask(updateMask, 1073741824)) {
            // When there is no extension data yet, the incoming object is adopted by reference.
            // Otherwise it is merged into the existing one through update.
            if(extData == null) {
                extData = newMessage.extData;
            } else {
                extData.update(newMessage.extData);
            }
        }
        // The send time is applied last, after all other flagged fields.
        if (hasValidMask(updateMask, 64)) {
            msg.setmSendTime(newMessage.getTimestamp());
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isRecall() {
        // These predicates test this message's own mask, not an incoming one. They are true when
        // the producer set the matching bit.
        if (hasValidMask(updateStateMask, 512)) {//撤回
            return true;
        }
        return false;
    }

    public boolean isDelete() {
        if (hasValidMask(updateStateMask, 128)) {
            return true;
        }
        return false;
    }

    public boolean isUpdateJson() {
        if (hasValidMask(updateStateMask, 256)) {//更新plaintext
            return true;
        }
        return false;
    }

    public boolean isUpdateMsgExtData() {
        if (hasValidMask(updateStateMask, 1073741824)) {
            return true;
        }
        return false;
    }

    /**
     * Takes the client id, client order and server id from the stored row, overwriting any values
     * set earlier.
     */
    public void updateClientMsgId(KookMsgDbDto msg) {
        this.msg.setmClientMsgId(msg.getClientMsgId());
        this.msg.setmClientOrder(msg.getClientOrder());
        this.msg.setmSrvMsgId(msg.getSrvMsgId());
    }

    private int updateStateMask = 0;

    public void setUpdateStateMask(int updateStateMask) {
        this.updateStateMask = updateStateMask;
    }

    /**
     * Bits accumulate with OR and are never cleared here; only setUpdateStateMask or clear()
     * resets them.
     */
    public void addUpdateMask(int updateStateMask) {
        this.updateStateMask |= updateStateMask;
    }

    public int getUpdateStateMask() {
        return updateStateMask;
    }

    /**
     * Maps success to status 1 and failure to status 2; status 0 is set only by setOnlySaveLocal.
     */
    public void setSendingStatus(boolean isSuccess) {
        if (isSuccess) {
            msg.setmSendingStatus((short) 1);
        } else {
            msg.setmSendingStatus((short) 2);
        }
    }

    public boolean isSending() {
        return msg.getmSendingStatus() == 1;
    }

    public boolean isSuccess() {
        if (msg.getmSendingStatus() == 2 || msg.getmSendingStatus() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canRecallMsg() {
        // Recall is allowed while the server clock minus the send timestamp is under 120, in
        // whatever unit both values share.
        if (ServerClock.getServerTime() - getTimestamp() >= 120) {
            return false;
        } else {
            return true;
        }
    }

    public String getName() {
        return msg.getSender_name();
    }

    public EConvType getConvType() {
        return convType;
    }

    /**
     * Draws from the shared object pool, so fields may hold whatever that pool leaves after
     * clear().
     */
    public static IMMessage obtain() {
        return objectPool.acquire(IMMessage.class);
    }

    public void setConvType(EConvType convType) {

        // Keeps the wrapper's type and the KKMsg's type in step; setting the field directly would
        // let them differ.
        this.convType = convType;
        msg.setmConvType(this.convType);
    }

    /**
     * Type 4 is the only accepted code; any other type throws before the cast to KKImageElement.
     */
    public Uri getImageNormalUri() {
        if (getMsg().getmMsgType() != 4) {
            throw new IllegalStateException(" Picture message only");
        }
        KKImageElement kkImageElement = (KKImageElement) getFirstElement();
        // Prefers the local file only for messages sent from this device whose file still exists;
        // otherwise it parses the remote image URI.
        if (getMsg().isThisDevSend()) {
            File normalImageFile = new File(kkImageElement.getLocalPath());
            if (normalImageFile.exists()) {
                return Uri.fromFile(normalImageFile);
            }
        }
        return Uri.parse(kkImageElement.getImageUri());
    }

    @Override
    public void clear() {
        super.clear();
        if (msg != null) {
            msg.clear();
        }
        // Extension data, chat info and onlySaveLocal are not touched here.
        this.convType = EConvType.ECONV_TYPE_UNKNOWN;
        updateStateMask = 0;

    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // Identity is the client message id alone, so two messages with different content but the
        // same client id compare equal.
        if (o instanceof IMMessage) {
            return ((IMMessage) o).getClientMsgId() == getClientMsgId();
        }
        return false;
    }

    /**
     * Joins the enum ordinal and target id, for example ordinal 1 and target 42 give "1#42".
     */
    public String getConvId() {
        return convType.ordinal() + "#" + msg.getmTargetId();
    }

    public long getChatTargetId() {
        return msg.getmTargetId();
    }

    public void setChatTargetId(long chatTargetId) {
        msg.setmTargetId(chatTargetId);
    }

    public boolean sendRetry() {
        if (getMsg().getmMsgType() == 13) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isMsgNotice() {
        if (chatInfo == null) return true;
        return chatInfo.isMsgNotice();
    }

    @Override
    public int compareTo(IMMessage iMessage) {
        // Sorts by server message id, falling back to client order when server ids match. Only the
        // sign of the difference is used, so the result is 1 when this sorts later and -1
        // otherwise, including when both keys are equal.
        final long order = (getMsg().getmSrvMsgId() - iMessage.getMsg().getmSrvMsgId());
        long tmp = order;
        if (order == 0) {
            tmp = getMsg().getmClientOrder() - iMessage.getMsg().getmClientOrder();
        }
        if (tmp > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    public NoticeInfo toNoticeInfo(Context context) {
        NoticeInfo noticeInfo = new NoticeInfo();
        String title;
        String contentInfo;
        String contentText;
        String ticker;

        // Group notices are titled with the group name and prefix the body with the sender, while
        // single chats use the sender as title and show the bare summary.
        if (getConvType() == EConvType.ECONV_TYPE_GROUP) {
            contentText = msg.getSender_name() + ":" + getFirstElement().getSummary();
            ticker = getMsg().getTargetName() + ":" + getFirstElement().getSummary();
            contentInfo = getMsg().getTargetName();
            title = getMsg().getTargetName();
        } else {
            contentText = getFirstElement().getSummary();
            ticker = msg.getSender_name() + ":" + getFirstElement().getSummary();
            contentInfo = getMsg().getSender_name();
            title = getMsg().getSender_name();
        }
        noticeInfo.setContentText(contentText);
        noticeInfo.setMsgGuid(getMsg().getGuid());
        noticeInfo.setContentInfo(contentInfo);
        noticeInfo.setTitle(title);
        noticeInfo.setTicker(ticker);

        // The tap intent stays inside this app's package. It carries the chat id, conversation
        // type and sender name, and NEW_TASK with CLEAR_TOP lets it start from outside an
        // activity.
        Intent targetIntent = new Intent();
        targetIntent.setAction("kook.chat");
        targetIntent.setPackage(context.getPackageName());
        targetIntent.putExtra("chatId", getChatTargetId());
        targetIntent.putExtra("chatType", convType);
        targetIntent.putExtra("chatName", getMsg().getSender_name());
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        noticeInfo.setIntent(targetIntent);
        return noticeInfo;


    }

    @Override
    public String toString() {
        return "IMMessage{" +
                "msg=" + msg +
                '}';
    }

    @Override
    public IMMessage clone() {
        // Delegates to ObjectCopier rather than Object.clone, so copy depth is whatever that
        // utility provides.
        return ObjectCopier.copy(this);
    }

    @Override
    public void initFromParcel(Parcel in) {
        // Must read fields in the same order as writeToParcel; the Parcel constructor below
        // repeats this sequence.
        updateStateMask = in.readInt();
        msg = in.readParcelable(KKMsg.class.getClassLoader());
        int tmpConvType = in.readInt();
        // -1 restores a null conversation type; other values index EConvType.values().
        convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        extData = in.readParcelable(KKMsgExtData.class.getClassLoader());
        chatInfo = in.readParcelable(KKChatInfo.class.getClassLoader());
        onlySaveLocal = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: mask, KKMsg, conversation ordinal (or -1), ext data, chat info, then the
        // local-only byte.
        dest.writeInt(this.updateStateMask);
        dest.writeParcelable(this.msg, flags);
        dest.writeInt(this.convType == null ? -1 : this.convType.ordinal());
        dest.writeParcelable(this.extData, flags);
        dest.writeParcelable(this.chatInfo, flags);
        dest.writeByte(this.onlySaveLocal ? (byte) 1 : (byte) 0);
    }

    protected IMMessage(Parcel in) {
        this.updateStateMask = in.readInt();
        this.msg = in.readParcelable(KKMsg.class.getClassLoader());
        int tmpConvType = in.readInt();
        this.convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        this.extData = in.readParcelable(KKMsgExtData.class.getClassLoader());
        this.chatInfo = in.readParcelable(KKChatInfo.class.getClassLoader());
        this.onlySaveLocal = in.readByte() != 0;
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel source) {
            // Reuses a pooled instance and fills it via initFromParcel instead of calling the
            // protected Parcel constructor.
            IMMessage message = IMMessage.obtain();
            message.initFromParcel(source);
            return message;
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };

    /**
     * Returns false only for a type 5 message whose status info marks the network file as deleted;
     * every other case returns true.
     */
    public boolean checkNetFileExist() {
        if (getMsg().getmMsgType() == 5) {
            KKFileLocalStatuInfo attachFileStatus = getMsg().getAttachFileStatus();
            if (attachFileStatus != null) {
                return !attachFileStatus.isNetDelete();
            }
        }
        return true;
    }

    /**
     * True when the flag's bit is present, for example mask 272 & 16 = 16 gives true, while 272 &
     * 32 = 0 gives false.
     */
    public boolean hasValidMask(int mask, int flag) {
        return (mask & flag) > 0;
    }
}
