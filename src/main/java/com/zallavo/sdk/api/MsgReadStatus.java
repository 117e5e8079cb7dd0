/*
 * Holds a server message id with two lists of user ids, the users who have read it and all users,
 * in an immutable holder.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class MsgReadStatus
{
    /**
     * 服务器消息ID
     */
    final long mUlSrvMsgId;
    /**
     * 已读用户ID
     */
    final ArrayList<Long> mLsReadUsersId;
    /**
     * 全部用户ID
     */
    final ArrayList<Long> mLsAllUsersId;



    /**
     * Both lists are stored by reference and returned as is by their getters, so a change made
     * through either side shows up on the other. Nothing here checks that the read users are a
     * subset of all users.
     */
    public MsgReadStatus(
        long ulSrvMsgId,
        ArrayList<Long> lsReadUsersId,
        ArrayList<Long> lsAllUsersId)
    {
        this.mUlSrvMsgId = ulSrvMsgId;
        this.mLsReadUsersId = lsReadUsersId;
        this.mLsAllUsersId = lsAllUsersId;
    }

    public long getUlSrvMsgId()
    {
        return mUlSrvMsgId;
    }

    public ArrayList<Long> getLsReadUsersId()
    {
        return mLsReadUsersId;
    }

    public ArrayList<Long> getLsAllUsersId()
    {
        return mLsAllUsersId;
    }

    @Override
    public String toString()
    {
        return "MsgReadStatus" + "{" +
                "mUlSrvMsgId=" + mUlSrvMsgId +
                ",mLsReadUsersId=" + mLsReadUsersId +
                ",mLsAllUsersId=" + mLsAllUsersId +
        "}";
    }
};
