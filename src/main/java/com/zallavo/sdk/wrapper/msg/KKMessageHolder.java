/*
 * Carries message callbacks (new messages, send-state changes, loaded history pages and chat
 * clears) for one conversation, identified by convType and targetId, along with a mask, a sync
 * token, flags and a message list. Which fields matter depends on the callback: endFlag goes with
 * history loads, errCode with state changes and bOnline with new messages. Holders can be taken
 * from the pool through obtain(), but the CREATOR builds new ones through the Parcel constructor.
 * The constructor and initFromParcel both read fields in exactly the order writeToParcel writes
 * them, with convType sent as its ordinal or -1 for null.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.NoticeInfo;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的回调
 * <p>
 * 发消息收到消息
 * 1、单聊
 * 2、群聊
 */

public class KKMessageHolder extends NoticeInfo implements Parcelable {

    /**
     * 新消息的回调
     */
    public static final int NEW_MESSAGE = 0;

    /**
     * 消息发送状态的回调(包括发送成功或者失败)
     */
    public static final int MESSAGE_STATE_CHANGE = 1;


    /**
     * 上拉获取到的消息数组
     */
    public static final int LOADMSG_CALL = 2;

    /**
     * 清除某的人聊天记录的
     */
    public static final int MESSAGE_CLEAR_ALL = 3;

    /**
     * 更新类Mask
     */
    private int mask = 0;


    /**
     * 会话类型
     */
    private EConvType convType;

    /**
     * 目标id
     */
    private long targetId;

    /**
     * 客户端同步用的FLAG
     */
    private String transId;

    /**
     * 是否结束，历史消息用 LOADMSG_CALL
     */
    private boolean endFlag;

    /**
     * 错误码 MESSAGE_STATE_CHANGE使用
     */
    private int errCode;
    /**
     * 是否是在线消息 NEW_MESSAGE使用
     */
    private boolean bOnline = true;


    private long subAppid;

    /**
     * 消息类型
     */
    private int msgType;

    /**
     * 状态
     */
    private int msgStatus;

    /**
     * 消息列表
     */
    private List<IMMessage> messageList = new ArrayList<>();


    private boolean isMultiMsgChange;


    public boolean isMultiMsgChange() {
        return isMultiMsgChange;
    }

    public void setMultiMsgChange(boolean multiMsgChange) {
        isMultiMsgChange = multiMsgChange;
    }

    public int getMask() {
        return mask;
    }

    public EConvType getConvType() {
        return convType;
    }

    public void setConvType(EConvType convType) {
        this.convType = convType;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    /**
     * A null list is ignored, unlike addMessage, which adds whatever it is given.
     */
    public void addMessages(List<IMMessage> messages) {
        if (messages != null) {
            messageList.addAll(messages);
        }
    }

    public void addMessage(IMMessage imMessage) {
        messageList.add(imMessage);
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransId() {
        return transId;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * Zero is success; any nonzero errCode counts as failure.
     */
    public boolean isUpdateSuccess() {
        return errCode == 0;
    }

    public long getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(long subAppid) {
        this.subAppid = subAppid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setbOnline(boolean bOnline) {
        this.bOnline = bOnline;
    }

    public boolean isbOnline() {
        return bOnline;
    }

    public KKMessageHolder() {
    }

    @Override
    public void clear() {
        // Resets mask to -1 along with transId, targetId, errCode and endFlag, and empties the
        // list in place; convType, bOnline, subAppid, msgType, msgStatus and isMultiMsgChange keep
        // their values.
        mask = -1;
        transId = null;
        targetId = 0;
        // The messages themselves are not returned to their pool here; recycleMessages does that.
        messageList.clear();
        errCode = 0;
        endFlag = false;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public List<IMMessage> getMessageList() {
        return messageList;
    }

    public static KKMessageHolder obtain() {
        return objectPool.acquire(KKMessageHolder.class);
    }

    /**
     * Calls putPool() on each message but leaves them in messageList until clear() empties it; an
     * empty or null list returns at once.
     */
    public void recycleMessages() {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        for (IMMessage message : messageList) {
            message.putPool();
        }
    }

    protected KKMessageHolder(Parcel in) {
        mask = in.readInt();
        int tmpConvType = in.readInt();
        // -1 stands for null; any other value indexes EConvType.values(), so both sides need the
        // same enum order, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        targetId = in.readLong();
        transId = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        endFlag = in.readByte() != 0;
        errCode = in.readInt();
        bOnline = in.readByte() != 0;
        subAppid = in.readLong();
        msgType = in.readInt();
        msgStatus = in.readInt();
        // A list the sender wrote as null reads back as null, replacing the default empty list.
        messageList = in.createTypedArrayList(IMMessage.CREATOR);
        isMultiMsgChange = in.readByte() != 0;
    }

    /**
     * Reads in the same order as writeToParcel, with messageList after msgStatus and
     * isMultiMsgChange last.
     */
    @Override
    public void initFromParcel(Parcel parcel) {
        // The same reads as the Parcel constructor, but applied to an existing holder, such as one
        // taken from the pool.
        mask = parcel.readInt();
        int tmpConvType = parcel.readInt();
        convType = tmpConvType == -1 ? null : EConvType.values()[tmpConvType];
        targetId = parcel.readLong();
        transId = parcel.readString();
        endFlag = parcel.readByte() != 0;
        errCode = parcel.readInt();
        bOnline = parcel.readByte() != 0;
        subAppid = parcel.readLong();
        msgType = parcel.readInt();
        msgStatus = parcel.readInt();
        messageList = parcel.createTypedArrayList(IMMessage.CREATOR);
        isMultiMsgChange = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mask);
        // Sends the ordinal, so reordering the EConvType constants changes what existing parcels
        // decode to.
        dest.writeInt(this.convType == null ? -1 : this.convType.ordinal());
        dest.writeLong(this.targetId);
        dest.writeString(this.transId);
        dest.writeByte(this.endFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errCode);
        dest.writeByte(this.bOnline ? (byte) 1 : (byte) 0);
        dest.writeLong(this.subAppid);
        dest.writeInt(this.msgType);
        dest.writeInt(this.msgStatus);
        dest.writeTypedList(this.messageList);
        dest.writeByte(this.isMultiMsgChange ? (byte) 1 : (byte) 0);
    }

    public static final Creator<KKMessageHolder> CREATOR = new Creator<KKMessageHolder>() {
        @Override
        public KKMessageHolder createFromParcel(Parcel in) {
            return readHolder(in);
        }

        @Override
        public KKMessageHolder[] newArray(int size) {
            return newHolderArray(size);
        }

        public KKMessageHolder readHolder(Parcel in) {
            // Builds a new instance with the Parcel constructor instead of using obtain().
            return new KKMessageHolder(in);
        }

        public KKMessageHolder[] newHolderArray(int size) {
            return new KKMessageHolder[size];
        }

    };
}
