package com.zallavo.sdk.api;

/**
 * group info dto
 */
public final class GroupInfoDto {

    /**
     * Gets the group id    group id
     *
     * @return The group id
     */
    //群id
    public long getGroupId() {
        return mGroupId;
    }

    /**
     * Gets the group type   群类型
     *
     * @return The group type
     */
    //群类型
    public int getGroupType() {
        return mGroupType;
    }

    /**
     * Gets the name group name
     *
     * @return The name
     */
    //群名称
    public String getName() {
        return mName;
    }

    /**
     * Gets the announcement group announcement
     *
     * @return The announcement
     */
    //群公告
    public String getAnnouncement() {
        return mAnnouncement;
    }

    /**
     * Gets the icon group icon
     *
     * @return The icon
     */
    //群头像
    public String getIcon() {
        return mIcon;
    }

    /**
     * Gets the host uid   群主uid
     *
     * @return The host uid
     */
    //群主uid
    public long getHostUid() {
        return mHostUid;
    }

    /**
     * Gets the host cid   群主cid
     *
     * @return The host cid
     */
    //群主cid
    public long getHostCid() {
        return mHostCid;
    }

    /**
     * Gets the mem num limit  群人数限制
     *
     * @return The mem num limit
     */
    //群人数限制
    public int getMemNumLimit() {
        return mMemNumLimit;
    }

    /**
     * Gets the history setting 历史消息可见
     *
     * @return The history setting
     */
    //历史消息可见
    public int getHistorySetting() {
        return mHistorySetting;
    }

    /**
     * Gets the invite setting 邀请是否需要验证
     *
     * @return The invite setting
     */
    //邀请是否需要验证
    public int getInviteSetting() {
        return mInviteSetting;
    }

    /**
     * Gets the validate setting 验证模式
     *
     * @return The validate setting
     */
    //验证模式
    public int getValidateSetting() {
        return mValidateSetting;
    }

    /**
     * Gets the sticky setting 是否置顶
     *
     * @return The sticky setting
     */
    //是否置顶
    public int getStickySetting() {
        return mStickySetting;
    }

    /**
     * Gets the create time 创建时间
     *
     * @return The create time
     */
    //创建时间
    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * Gets the update time 更新时间
     *
     * @return The update time
     */
    //更新时间
    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Gets the mute notify   消息免打扰
     *
     * @return The mute notify
     */
    //消息免打扰
    public int getMuteNotify() {
        return mMuteNotify;
    }

    /**
     * Gets the group nick name   群备注
     *
     * @return The group nick name
     */
    //群备注
    public String getGroupNickName() {
        return mGroupNickName;
    }

    /**
     * Gets the did group did info
     *
     * @return The did
     */
    public int getDid() {
        return mDid;
    }

    /**
     * Gets the full spell name group full spell name
     *
     * @return The full spell name
     */
    public String getFullSpellName() {
        return mFullSpellName;
    }

    /**
     * Gets the first letter name group first letter name
     *
     * @return The first letter name
     */
    public String getFirstLetterName() {
        return mFirstLetterName;
    }

    /**
     * Gets the member count 该群成员数
     *
     * @return The member count
     */
    //该群成员数
    public int getMemberCount() {
        return mMemberCount;
    }

    /**
     * Gets the user type 该用户在该群的类型
     *
     * @return The user type
     */
    //该用户在该群的类型
    public int getUserType() {
        return mUserType;
    }

    /**
     * Lists every field in declaration order as name=value, separated by "," with no spaces. A
     * null String field prints as "null", so a null name and a name spelled "null" look the same.
     * A new field has to be added here by hand to appear.
     */
    @Override
    public String toString() {
        return "GroupInfoDto{" +
                "mGroupId=" + mGroupId +
                "," + "mGroupType=" + mGroupType +
                "," + "mName=" + mName +
                "," + "mAnnouncement=" + mAnnouncement +
                "," + "mIcon=" + mIcon +
                "," + "mHostUid=" + mHostUid +
                "," + "mHostCid=" + mHostCid +
                "," + "mMemNumLimit=" + mMemNumLimit +
                "," + "mHistorySetting=" + mHistorySetting +
                "," + "mInviteSetting=" + mInviteSetting +
                "," + "mValidateSetting=" + mValidateSetting +
                "," + "mStickySetting=" + mStickySetting +
                "," + "mCreateTime=" + mCreateTime +
                "," + "mUpdateTime=" + mUpdateTime +
                "," + "mMuteNotify=" + mMuteNotify +
                "," + "mGroupNickName=" + mGroupNickName +
                "," + "mDid=" + mDid +
                "," + "mFullSpellName=" + mFullSpellName +
                "," + "mFirstLetterName=" + mFirstLetterName +
                "," + "mMemberCount=" + mMemberCount +
                "," + "mUserType=" + mUserType +
                "}";
    }

    /**
     * All fields are final and set only in the constructor, and the class has no setters, so an
     * instance never changes after construction. The fields are package-private, so code in
     * com.zallavo.sdk.api can read them without the getters.
     */
    final long mGroupId;
    final int mGroupType;
    final String mName;
    final String mAnnouncement;
    final String mIcon;
    final long mHostUid;
    final long mHostCid;
    final int mMemNumLimit;
    final int mHistorySetting;
    final int mInviteSetting;
    final int mValidateSetting;
    final int mStickySetting;
    final long mCreateTime;
    final long mUpdateTime;
    final int mMuteNotify;
    final String mGroupNickName;
    final int mDid;
    final String mFullSpellName;
    final String mFirstLetterName;
    final int mMemberCount;
    final int mUserType;

    /**
     * Arguments are assigned by position. Many neighbours share a type (HostUid and HostCid, the
     * five int settings, CreateTime and UpdateTime), so a swapped pair compiles and stores values
     * under the wrong fields. No argument is checked: null strings stay null, and any int or long
     * is kept as given.
     */
    public GroupInfoDto(
            long GroupId,
            int GroupType,
            String Name,
            String Announcement,
            String Icon,
            long HostUid,
            long HostCid,
            int MemNumLimit,
            int HistorySetting,
            int InviteSetting,
            int ValidateSetting,
            int StickySetting,
            long CreateTime,
            long UpdateTime,
            int MuteNotify,
            String GroupNickName,
            int Did,
            String FullSpellName,
            String FirstLetterName,
            int MemberCount,
            int UserType) {
        this.mGroupId = GroupId;
        this.mGroupType = GroupType;
        this.mName = Name;
        this.mAnnouncement = Announcement;
        this.mIcon = Icon;
        this.mHostUid = HostUid;
        this.mHostCid = HostCid;
        // Stored independently of MemberCount; nothing here keeps MemberCount at or below this
        // limit.
        this.mMemNumLimit = MemNumLimit;
        this.mHistorySetting = HistorySetting;
        this.mInviteSetting = InviteSetting;
        this.mValidateSetting = ValidateSetting;
        this.mStickySetting = StickySetting;
        // CreateTime and UpdateTime are taken as given; nothing requires one to come before the
        // other.
        this.mCreateTime = CreateTime;
        this.mUpdateTime = UpdateTime;
        this.mMuteNotify = MuteNotify;
        this.mGroupNickName = GroupNickName;
        this.mDid = Did;
        this.mFullSpellName = FullSpellName;
        this.mFirstLetterName = FirstLetterName;
        this.mMemberCount = MemberCount;
        this.mUserType = UserType;
    }
}
