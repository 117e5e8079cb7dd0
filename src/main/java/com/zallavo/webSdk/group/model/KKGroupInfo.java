/*
 * Holds one group's settings and the viewer's own role in it. An instance is filled from a server
 * GroupInfoDto, from a Parcel, or as an error placeholder carrying only id, name and errCode.
 * Instances travel between Android components through writeToParcel and the Parcel constructor,
 * which must agree on field order. update merges a newer copy into an existing one and keeps old
 * text when the new text is empty. saveToMemento and restoreFromMemento copy every field except
 * errCode into and out of a KKGroupInfoMemento, and SettingUpdateBuild edits instances through the
 * setters.
 */
package com.zallavo.webSdk.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallavo.sdk.api.GroupInfoDto;

public class KKGroupInfo implements Parcelable {
    /**
     * ISNOTLOAD is the errCode value isNotLoad checks, and NORMAL equals the 0 default of errCode.
     */
    public static final int DB_FROM = -100000;
    public static final int NORMAL = 0;
    public static final int ISNOTLOAD = -2;

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with errCode. Adding,
     * removing or reordering a field on one side without the other shifts every later value and
     * corrupts the object.
     */
    protected KKGroupInfo(Parcel in) {
        errCode = in.readInt();
        mGroupId = in.readLong();
        mGroupType = in.readInt();
        mName = in.readString();
        mAnnouncement = in.readString();
        mIcon = in.readString();
        mHostUid = in.readLong();
        mHostCid = in.readLong();
        mMemNumLimit = in.readInt();
        mHistorySetting = in.readInt();
        mInviteSetting = in.readInt();
        mValidateSetting = in.readInt();
        mStickySetting = in.readInt();
        mCreateTime = in.readLong();
        mUpdateTime = in.readLong();
        mMuteNotify = in.readInt();
        mGroupNickName = in.readString();
        mDid = in.readInt();
        mFullSpellName = in.readString();
        mFirstLetterName = in.readString();
        mMemberCount = in.readInt();
        mUserType = in.readInt();
    }

    /**
     * Lets Parcel readers and Intent extras rebuild KKGroupInfo objects and arrays. Android looks
     * this field up by its exact name CREATOR.
     */
    public static final Creator<KKGroupInfo> CREATOR = new Creator<KKGroupInfo>() {
        @Override
        public KKGroupInfo createFromParcel(Parcel in) {
            return new KKGroupInfo(in);
        }

        @Override
        public KKGroupInfo[] newArray(int size) {
            return new KKGroupInfo[size];
        }
    };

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
    int errCode = 0;        //0 表示正常的数据，否则就是拉取的错误码  用于标志处理

    /**
     * Builds a placeholder for a group whose data could not be fetched. Only the id, a display
     * name and the error code are set, so every other number is 0 and every other text is null,
     * and the is* error checks work off the given code.
     */
    public KKGroupInfo(long groupID, String s, int could_not_get_groupinfo) {
        this.mGroupId = groupID;
        this.mName = s;
        this.errCode = could_not_get_groupinfo;
    }

    public long getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public int getmGroupType() {
        return mGroupType;
    }

    public void setmGroupType(int mGroupType) {
        this.mGroupType = mGroupType;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAnnouncement() {
        return mAnnouncement;
    }

    public void setmAnnouncement(String mAnnouncement) {
        this.mAnnouncement = mAnnouncement;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public long getmHostUid() {
        return mHostUid;
    }

    public void setmHostUid(long mHostUid) {
        this.mHostUid = mHostUid;
    }

    public long getmHostCid() {
        return mHostCid;
    }

    /**
     * Takes an int although the field and the getter are long. The value is widened, so ids above
     * Integer.MAX_VALUE cannot be set through this method.
     */
    public void setmHostCid(int mHostCid) {
        this.mHostCid = mHostCid;
    }

    public int getmMemNumLimit() {
        return mMemNumLimit;
    }

    public void setmMemNumLimit(int mMemNumLimit) {
        this.mMemNumLimit = mMemNumLimit;
    }

    public int getmHistorySetting() {
        return mHistorySetting;
    }

    public void setmHistorySetting(int mHistorySetting) {
        this.mHistorySetting = mHistorySetting;
    }

    public int getmInviteSetting() {
        return mInviteSetting;
    }

    public void setmInviteSetting(int mInviteSetting) {
        this.mInviteSetting = mInviteSetting;
    }

    public int getmValidateSetting() {
        return mValidateSetting;
    }

    /**
     * @return 是否开启消息推送
     */
    public boolean isNotice() {
        // A mute value of 0 means notifications are on, matching NoticeSwitch.SWITCH_ON; any other
        // value, including 1, reads as muted.
        return mMuteNotify == 0;
    }

    public void setmValidateSetting(int mValidateSetting) {
        this.mValidateSetting = mValidateSetting;
    }

    public int getmStickySetting() {
        return mStickySetting;
    }

    public void setmStickySetting(int mStickySetting) {
        this.mStickySetting = mStickySetting;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public long getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getmMuteNotify() {
        return mMuteNotify;
    }

    public void setmMuteNotify(int mMuteNotify) {
        this.mMuteNotify = mMuteNotify;
    }

    public String getmGroupNickName() {
        return mGroupNickName;
    }

    public void setmGroupNickName(String mGroupNickName) {
        this.mGroupNickName = mGroupNickName;
    }

    public int getmDid() {
        return mDid;
    }

    public void setmDid(int mDid) {
        this.mDid = mDid;
    }

    public String getmFullSpellName() {
        return mFullSpellName;
    }

    public void setmFullSpellName(String mFullSpellName) {
        this.mFullSpellName = mFullSpellName;
    }

    public String getmFirstLetterName() {
        return mFirstLetterName;
    }

    public void setmFirstLetterName(String mFirstLetterName) {
        this.mFirstLetterName = mFirstLetterName;
    }

    public int getmMemberCount() {
        return mMemberCount;
    }

    public void setmMemberCount(int mMemberCount) {
        this.mMemberCount = mMemberCount;
    }

    public int getmUserType() {
        return mUserType;
    }

    public void setmUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isNull() {
        // Each of these three checks matches one exact error code in errCode. An object built from
        // a GroupInfoDto keeps errCode at 0 and so fails all three.
        return errCode == 10005001;
    }

    public boolean isExtDisable() {
        return errCode == 10009323;
    }

    public boolean isLeaveGroup() {
        return errCode == 10005004;
    }

    public boolean isNotLoad() {
        // True only for objects whose errCode was set to -2, for example new KKGroupInfo(id, name,
        // ISNOTLOAD).
        return errCode == ISNOTLOAD;
    }

    public boolean isDeptGroup() {
        // The literals 100, 105 and 101 in these three checks are GroupType's DEPT, INTERNAL and
        // EXTERNAL values in decimal. A type of 0 fails all three.
        if (mGroupType == 100) {
            return true;
        }
        return false;
    }

    public boolean isInternalGroup() {
        if (mGroupType == 105) {
            return true;
        }
        return false;
    }

    public boolean isExternalGroup() {
        if (mGroupType == 101) {
            return true;
        }
        return false;
    }

    public boolean isManager() {
        // Counts both the manager (109) and deputy manager (104) roles. The owner value 110 and 0
        // both return false, so an owner is not reported as a manager here.
        if (mUserType == 109 || mUserType == 104) {
            return true;
        }

        return false;
    }

    /**
     * Copies each DTO field one to one and leaves errCode at 0, which marks the result as normal
     * data. A null DTO throws NullPointerException at the first getter.
     */
    public KKGroupInfo(GroupInfoDto groupInfoDto) {
        mGroupId = groupInfoDto.getGroupId();
        mGroupType = groupInfoDto.getGroupType();
        mName = groupInfoDto.getName();
        mAnnouncement = groupInfoDto.getAnnouncement();
        mIcon = groupInfoDto.getIcon();
        mHostUid = groupInfoDto.getHostUid();
        mHostCid = groupInfoDto.getHostCid();
        mMemNumLimit = groupInfoDto.getMemNumLimit();
        mHistorySetting = groupInfoDto.getHistorySetting();
        mInviteSetting = groupInfoDto.getInviteSetting();
        mValidateSetting = groupInfoDto.getValidateSetting();
        mStickySetting = groupInfoDto.getStickySetting();
        mCreateTime = groupInfoDto.getCreateTime();
        mUpdateTime = groupInfoDto.getUpdateTime();
        mMuteNotify = groupInfoDto.getMuteNotify();
        mGroupNickName = groupInfoDto.getGroupNickName();
        mDid = groupInfoDto.getDid();
        mFullSpellName = groupInfoDto.getFullSpellName();
        mFirstLetterName = groupInfoDto.getFirstLetterName();
        mMemberCount = groupInfoDto.getMemberCount();
        mUserType = groupInfoDto.getUserType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. errCode goes first so error
        // placeholders survive the trip between components.
        dest.writeInt(errCode);
        dest.writeLong(mGroupId);
        dest.writeInt(mGroupType);
        dest.writeString(mName);
        dest.writeString(mAnnouncement);
        dest.writeString(mIcon);
        dest.writeLong(mHostUid);
        dest.writeLong(mHostCid);
        dest.writeInt(mMemNumLimit);
        dest.writeInt(mHistorySetting);
        dest.writeInt(mInviteSetting);
        dest.writeInt(mValidateSetting);
        dest.writeInt(mStickySetting);
        dest.writeLong(mCreateTime);
        dest.writeLong(mUpdateTime);
        dest.writeInt(mMuteNotify);
        dest.writeString(mGroupNickName);
        dest.writeInt(mDid);
        dest.writeString(mFullSpellName);
        dest.writeString(mFirstLetterName);
        dest.writeInt(mMemberCount);
        dest.writeInt(mUserType);
    }

    //增量更新 新对象中为空的文本字段保留旧值
    public void update(KKGroupInfo groupInfo) {
        // A null argument leaves this object unchanged.
        if (groupInfo == null) {
            return;
        }
        // Only the six text fields fall back to the old value when the new one is null or empty;
        // numbers are always copied. Example: an incoming name "" with old name "Team" keeps
        // "Team", but an incoming member count of 0 replaces an old count of 12.
        mName = (TextUtils.isEmpty(groupInfo.getmName()) ? this.mName : groupInfo.getmName());
        // errCode is not copied, so merging a placeholder into good data keeps this object's error
        // state while its numeric fields become zeros.
        mGroupId = groupInfo.getmGroupId();
        mGroupType = groupInfo.getmGroupType();
        mAnnouncement = (TextUtils.isEmpty(groupInfo.getmAnnouncement()) ? this.mAnnouncement : groupInfo.getmAnnouncement());
        mIcon = (TextUtils.isEmpty(groupInfo.getmIcon()) ? this.mIcon : groupInfo.getmIcon());
        mHostUid = groupInfo.getmHostUid();
        mHostCid = groupInfo.getmHostCid();
        mMemNumLimit = groupInfo.getmMemNumLimit();
        mHistorySetting = groupInfo.getmHistorySetting();
        mInviteSetting = groupInfo.getmInviteSetting();
        mValidateSetting = groupInfo.getmValidateSetting();
        mStickySetting = groupInfo.getmStickySetting();
        mCreateTime = groupInfo.getmCreateTime();
        mUpdateTime = groupInfo.getmUpdateTime();
        mMuteNotify = groupInfo.getmMuteNotify();
        mGroupNickName = (TextUtils.isEmpty(groupInfo.getmGroupNickName()) ? this.mGroupNickName : groupInfo.getmGroupNickName());
        mDid = groupInfo.getmDid();
        mFullSpellName = (TextUtils.isEmpty(groupInfo.getmFullSpellName()) ? this.mFullSpellName : groupInfo.getmFullSpellName());

        mFirstLetterName = (TextUtils.isEmpty(groupInfo.getmFirstLetterName()) ? this.mFirstLetterName : groupInfo.getmFirstLetterName());
        mMemberCount = groupInfo.getmMemberCount();
        mUserType = groupInfo.getmUserType();
    }

    //相当于备忘录  记录上个饮用的状态
    public KKGroupInfoMemento saveToMemento() {
        // Captures every field except errCode. Strings are stored by reference, which is harmless
        // because Java strings are immutable.
        return new KKGroupInfoMemento(mGroupId, mGroupType, mName, mAnnouncement, mIcon, mHostUid, mHostCid, mMemNumLimit, mHistorySetting, mInviteSetting,
                mValidateSetting, mStickySetting, mCreateTime, mUpdateTime, mMuteNotify, mGroupNickName, mDid, mFullSpellName, mFirstLetterName, mMemberCount,
                mUserType);
    }

    public void restoreFromMemento(@NonNull KKGroupInfoMemento memento) {
        this.mName = memento.mName;
        this.mGroupId = memento.mGroupId;
        this.mGroupType = memento.mGroupType;
        this.mAnnouncement = memento.mAnnouncement;
        this.mIcon = memento.mIcon;
        this.mHostUid = memento.mHostUid;
        this.mHostCid = memento.mHostCid;
        this.mMemNumLimit = memento.mMemNumLimit;
        this.mHistorySetting = memento.mHistorySetting;
        this.mInviteSetting = memento.mInviteSetting;
        this.mValidateSetting = memento.mValidateSetting;
        this.mStickySetting = memento.mStickySetting;
        this.mCreateTime = memento.mCreateTime;
        this.mUpdateTime = memento.mUpdateTime;
        this.mMuteNotify = memento.mMuteNotify;
        this.mGroupNickName = memento.mGroupNickName;
        this.mDid = memento.mDid;
        this.mFullSpellName = memento.mFullSpellName;
        this.mFirstLetterName = memento.mFirstLetterName;
        this.mMemberCount = memento.mMemberCount;
        this.mUserType = memento.mUserType;
    }

}
