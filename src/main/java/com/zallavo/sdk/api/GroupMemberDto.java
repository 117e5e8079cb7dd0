package com.zallavo.sdk.api;

/**
 * group member dto
 */
public final class GroupMemberDto {

    /**
     * Gets the group id group id
     *
     * @return The group id
     */
    //群id
    public long getGroupId() {
        return mGroupId;
    }

    /**
     * Gets the user type group user type
     *
     * @return The user type
     */
    //群用户类型
    public int getUserType() {
        return mUserType;
    }

    /**
     * Gets the uid user uid
     *
     * @return The uid
     */
    // uid
    public long getUid() {
        return mUid;
    }

    @Override
    public String toString() {
        return "GroupMemberDto{" +
                "mGroupId=" + mGroupId +
                "," + "mUserType=" + mUserType +
                "," + "mUid=" + mUid +
                "}";
    }

    final long mGroupId;
    final int mUserType;
    final long mUid;

    /**
     * GroupId and Uid are both long, so swapping them compiles. The fields are final, so the
     * instance is fixed once built.
     */
    public GroupMemberDto(
            long GroupId,
            int UserType,
            long Uid) {
        this.mGroupId = GroupId;
        this.mUserType = UserType;
        this.mUid = Uid;
    }
}
