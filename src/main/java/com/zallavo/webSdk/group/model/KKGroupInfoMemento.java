/*
 * Stores a snapshot of a KKGroupInfo's fields, without errCode, for a later restore. Its fields
 * are package-private so KKGroupInfo.restoreFromMemento in the same package reads them directly,
 * and GroupInfoCaretaker can hold one snapshot between saving and restoring.
 */
package com.zallavo.webSdk.group.model;

public class KKGroupInfoMemento {
    long mGroupId;
    int mGroupType;
    String mName;
    String mAnnouncement;
    String mIcon;
    long mHostUid;
    long mHostCid;
    int mMemNumLimit;
    int mHistorySetting;
    int mInviteSetting;
    int mValidateSetting;
    int mStickySetting;
    long mCreateTime;
    long mUpdateTime;
    int mMuteNotify;
    String mGroupNickName;
    int mDid;
    String mFullSpellName;
    String mFirstLetterName;
    int mMemberCount;
    int mUserType;

    /**
     * The 21 parameters are positional and many share a type, so the argument order in
     * KKGroupInfo.saveToMemento must follow this list exactly. Swapping two ints or two strings
     * still compiles but stores the values in the wrong fields.
     */
    public KKGroupInfoMemento(long mGroupId, int mGroupType, String mName, String mAnnouncement, String mIcon, long mHostUid, long mHostCid, int mMemNumLimit, int mHistorySetting, int mInviteSetting, int mValidateSetting, int mStickySetting, long mCreateTime, long mUpdateTime, int mMuteNotify, String mGroupNickName, int mDid, String mFullSpellName, String mFirstLetterName, int mMemberCount, int mUserType) {
        this.mGroupId = mGroupId;
        this.mGroupType = mGroupType;
        this.mName = mName;
        this.mAnnouncement = mAnnouncement;
        this.mIcon = mIcon;
        this.mHostUid = mHostUid;
        this.mHostCid = mHostCid;
        this.mMemNumLimit = mMemNumLimit;
        this.mHistorySetting = mHistorySetting;
        this.mInviteSetting = mInviteSetting;
        this.mValidateSetting = mValidateSetting;
        this.mStickySetting = mStickySetting;
        this.mCreateTime = mCreateTime;
        this.mUpdateTime = mUpdateTime;
        this.mMuteNotify = mMuteNotify;
        this.mGroupNickName = mGroupNickName;
        this.mDid = mDid;
        this.mFullSpellName = mFullSpellName;
        this.mFirstLetterName = mFirstLetterName;
        this.mMemberCount = mMemberCount;
        this.mUserType = mUserType;
    }
}
