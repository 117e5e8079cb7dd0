/*
 * Pairs a server message id with a client order value in one immutable object, set by the
 * constructor and read back through two getters.
 */
package com.zallavo.sdk.api;

public final class MaxSrvMsgIdAndClientOrder
{
    /**
     * 服务器消息ID
     */
    final long mLMaxSrvMsgId;
    /**
     * 客户端内存排序ID
     */
    final int mNClientOrder;



    /**
     * The long id comes first and the int order second; an int passed first would still compile
     * through widening.
     */
    public MaxSrvMsgIdAndClientOrder(
        long lMaxSrvMsgId,
        int nClientOrder)
    {
        this.mLMaxSrvMsgId = lMaxSrvMsgId;
        this.mNClientOrder = nClientOrder;
    }

    public long getLMaxSrvMsgId()
    {
        return mLMaxSrvMsgId;
    }

    public int getNClientOrder()
    {
        return mNClientOrder;
    }

    @Override
    public String toString()
    {
        return "MaxSrvMsgIdAndClientOrder" + "{" +
                "mLMaxSrvMsgId=" + mLMaxSrvMsgId +
                ",mNClientOrder=" + mNClientOrder +
        "}";
    }
};
