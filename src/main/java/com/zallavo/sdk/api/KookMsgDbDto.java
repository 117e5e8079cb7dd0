/*
 * Holds one message record as an immutable value: every field is final, set once by the
 * constructor and exposed through a getter, with no setters or other logic. Fields are
 * package-private, so other classes in this package can also read them directly. toString lists
 * every field, including the full mMsg and mPlainTxt strings.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class KookMsgDbDto
{
    /**
     * 本地消息ID
     */
    final long mClientMsgId;
    /**
     * 服务器消息ID
     */
    final long mSrvMsgId;
    /**
     * 客户端内存排序ID
     */
    final int mClientOrder;
    /**
     * 服务端内存排序ID
     */
    final int mSrvOrder;

    /**
     * 发送方用户ID
     */
    final long mFromUid;

    /**
     * 会话ID
     */
    final long mTargetId;

    /**
     *  会话类型
     */
    final short mConvType;

    /**
     * 消息类型
     */
    final short mMsgType;

    /**
     * pb包原始内容
     */
    final String mMsg;

    /**
     * 全部的人数
     */
    final int mTotalUserNum;

    /**
     * 已读人数
     */
    final int mReadUserNum;

    /**
     * 消息同步服务的标记，原样返回
     */
    final int mSrvMsgStatus;

    /**
     * 消息纯文本信息
     */
    final String mPlainTxt;

    /**
     * 发送时间戳
     */
    final long mSendTime;

    /**
     * 是否已读
     */
    final boolean mReadFlag;

    /**
     * 是否@我
     */
    final boolean mAtMe;

    /**
     * 发送状态
     */
    final short mSendingStatus;

    /**
     * 服务器附加消息
     */
    final int mNExplictFlag;

    /**
     * extra列表
     */
    final ArrayList<MsgBizAtt> mBizAtts;



    /**
     * Takes nineteen positional parameters with several same-typed neighbours, such as clientMsgId
     * and srvMsgId (both long) or clientOrder and srvOrder (both int). Swapping them compiles and
     * silently stores the wrong values, so keep call sites in exactly this order.
     */
    public KookMsgDbDto(
        long clientMsgId,
        long srvMsgId,
        int clientOrder,
        int srvOrder,
        long fromUid,
        long targetId,
        short convType,
        short msgType,
        String msg,
        int totalUserNum,
        int readUserNum,
        int srvMsgStatus,
        String plainTxt,
        long sendTime,
        boolean readFlag,
        boolean atMe,
        short sendingStatus,
        int nExplictFlag,
        ArrayList<MsgBizAtt> bizAtts)
    {
        this.mClientMsgId = clientMsgId;
        this.mSrvMsgId = srvMsgId;
        this.mClientOrder = clientOrder;
        this.mSrvOrder = srvOrder;
        this.mFromUid = fromUid;
        this.mTargetId = targetId;
        // convType, msgType and sendingStatus are shorts, so a caller holding int codes must
        // narrow them; a value outside -32768 to 32767 wraps when cast.
        this.mConvType = convType;
        this.mMsgType = msgType;
        this.mMsg = msg;
        // The two user counts are stored as given; the constructor does not check that readUserNum
        // stays within totalUserNum.
        this.mTotalUserNum = totalUserNum;
        this.mReadUserNum = readUserNum;
        this.mSrvMsgStatus = srvMsgStatus;
        this.mPlainTxt = plainTxt;
        this.mSendTime = sendTime;
        this.mReadFlag = readFlag;
        this.mAtMe = atMe;
        this.mSendingStatus = sendingStatus;
        this.mNExplictFlag = nExplictFlag;
        // bizAtts is stored by reference, not copied, so later changes to the caller's list show
        // up here and through getBizAtts; final only fixes which list is held.
        this.mBizAtts = bizAtts;
    }

    public long getClientMsgId()
    {
        return mClientMsgId;
    }

    public long getSrvMsgId()
    {
        return mSrvMsgId;
    }

    public int getClientOrder()
    {
        return mClientOrder;
    }

    public int getSrvOrder()
    {
        return mSrvOrder;
    }

    public long getFromUid()
    {
        return mFromUid;
    }

    public long getTargetId()
    {
        return mTargetId;
    }

    public short getConvType()
    {
        return mConvType;
    }

    public short getMsgType()
    {
        return mMsgType;
    }

    public String getMsg()
    {
        return mMsg;
    }

    public int getTotalUserNum()
    {
        return mTotalUserNum;
    }

    public int getReadUserNum()
    {
        return mReadUserNum;
    }

    public int getSrvMsgStatus()
    {
        return mSrvMsgStatus;
    }

    public String getPlainTxt()
    {
        return mPlainTxt;
    }

    public long getSendTime()
    {
        return mSendTime;
    }

    public boolean getReadFlag()
    {
        return mReadFlag;
    }

    public boolean getAtMe()
    {
        return mAtMe;
    }

    public short getSendingStatus()
    {
        return mSendingStatus;
    }

    public int getNExplictFlag()
    {
        return mNExplictFlag;
    }

    public ArrayList<MsgBizAtt> getBizAtts()
    {
        return mBizAtts;
    }

    @Override
    public String toString()
    {
        // String concatenation prints null fields as "null", and it prints mBizAtts through
        // ArrayList.toString, which calls MsgBizAtt.toString for each element.
        return "KookMsgDbDto" + "{" +
                "mClientMsgId=" + mClientMsgId +
                ",mSrvMsgId=" + mSrvMsgId +
                ",mClientOrder=" + mClientOrder +
                ",mSrvOrder=" + mSrvOrder +
                ",mFromUid=" + mFromUid +
                ",mTargetId=" + mTargetId +
                ",mConvType=" + mConvType +
                ",mMsgType=" + mMsgType +
                ",mMsg=" + mMsg +
                ",mTotalUserNum=" + mTotalUserNum +
                ",mReadUserNum=" + mReadUserNum +
                ",mSrvMsgStatus=" + mSrvMsgStatus +
                ",mPlainTxt=" + mPlainTxt +
                ",mSendTime=" + mSendTime +
                ",mReadFlag=" + mReadFlag +
                ",mAtMe=" + mAtMe +
                ",mSendingStatus=" + mSendingStatus +
                ",mNExplictFlag=" + mNExplictFlag +
                ",mBizAtts=" + mBizAtts +
        "}";
    }
};
