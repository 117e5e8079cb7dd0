/*
 * Describes a user's membership in one enterprise: enterprise ID, user ID, role ID, staff number
 * and a hide flag (0 shown, 1 hidden). UserDetail carries one of these for self queries.
 */
package com.zallavo.sdk.api;

/**
 * 用户所在企业信息
*/
public final class UserCorp {

    /**
     用户所在企业id
    */
    final long mCid;

    /**
     用户id
    */
    final long mUid;

    /**
     用户在当前企业里的角色id，参见ROLEID
    */
    final int mRoleId;

    /**
     用户在当前企业里的员工ID号
    */
    final String mStaffId;

    /**
     用户在当前企业中的隐藏标记信息,0不隐藏,1隐藏
    */
    final int mHideFlag;

    /**
     * Every argument is stored as given; hideFlag has a documented meaning only for 0 and 1, yet
     * any int is accepted.
     */
    public  UserCorp(long cid, long uid, int roleId, final String staffId, int hideFlag) {
        mCid = cid;
        mUid = uid;
        mRoleId = roleId;
        mStaffId = staffId;
        mHideFlag = hideFlag;
    }

    /**
     用户所在企业id
    */
    public long getCid() {
        return mCid;
    }

    /**
     用户id
    */
    public long getUid() {
        return mUid;
    }

    /**
     用户在当前企业里的角色id，参见ROLEID
    */
    public int getRoleId() {
        // The role is a raw int code whose meaning comes from the ROLEID constants named in the
        // field doc; no mapping happens here.
        return mRoleId;
    }

    /**
     用户在当前企业里的员工ID号
    */
    public String getStaffId() {
        return mStaffId;
    }

    /**
     用户在当前企业中的隐藏标记信息,0不隐藏,1隐藏
    */
    public int getHideFlag() {
        return mHideFlag;
    }

    @Override
    public String toString() {
        return  "UserCorp{" +
                "mCid=" + mCid +
                ",mUid=" + mUid +
                ",mRoleId=" + mRoleId +
                ",mStaffId=" + mStaffId +
                ",mHideFlag=" + mHideFlag +
                '}';
    }
}
