/*
 * Holds a user id, a server message id and a server order value together in an immutable object
 * with getters and a toString.
 */
package com.zallavo.sdk.api;

public final class MsgReadInfo
{
    /**
     * 用户ID
     */
    final long mUlUid;
    /**
     * 服务器消息ID
     */
    final long mUlSrvMsgId;
    /**
     * 服务器排序ID
     */
    final int mUSrvMsgOrder;



    /**
     * ulUid and ulSrvMsgId are both long and adjacent, so swapping them compiles and goes
     * unnoticed; uSrvMsgOrder is an int.
     */
    public MsgReadInfo(
        long ulUid,
        long ulSrvMsgId,
        int uSrvMsgOrder)
    {
        this.mUlUid = ulUid;
        this.mUlSrvMsgId = ulSrvMsgId;
        this.mUSrvMsgOrder = uSrvMsgOrder;
    }

    public long getUlUid()
    {
        return mUlUid;
    }

    public long getUlSrvMsgId()
    {
        return mUlSrvMsgId;
    }

    public int getUSrvMsgOrder()
    {
        return mUSrvMsgOrder;
    }

    @Override
    public String toString()
    {
        return "MsgReadInfo" + "{" +
                "mUlUid=" + mUlUid +
                ",mUlSrvMsgId=" + mUlSrvMsgId +
                ",mUSrvMsgOrder=" + mUSrvMsgOrder +
        "}";
    }
};
