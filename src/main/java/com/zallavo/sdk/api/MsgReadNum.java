/*
 * Pairs a server message id with a read-user count in an immutable object.
 */
package com.zallavo.sdk.api;

public final class MsgReadNum
{
    /**
     * 服务器消息ID
     */
    final long mUlSrvMsgId;
    /**
     * 已读人数
     */
    final int mUReadUserNum;



    /**
     * The count is an int stored as given, with no check against negative values.
     */
    public MsgReadNum(
        long ulSrvMsgId,
        int uReadUserNum)
    {
        this.mUlSrvMsgId = ulSrvMsgId;
        this.mUReadUserNum = uReadUserNum;
    }

    public long getUlSrvMsgId()
    {
        return mUlSrvMsgId;
    }

    public int getUReadUserNum()
    {
        return mUReadUserNum;
    }

    @Override
    public String toString()
    {
        return "MsgReadNum" + "{" +
                "mUlSrvMsgId=" + mUlSrvMsgId +
                ",mUReadUserNum=" + mUReadUserNum +
        "}";
    }
};
