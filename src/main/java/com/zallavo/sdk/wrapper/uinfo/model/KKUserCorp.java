/*
 * Parcelable mirror of the SDK UserCorp record: corp id, user id, role id, staff id and hide flag.
 * createFromUserCorp and toUserCorp convert in each direction, and the setters return this so a
 * copy is built in one chained expression. isEmpty treats uid 0 as a placeholder, as produced by
 * createEmptyUserCorp.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.UserCorp;

public class KKUserCorp implements Parcelable {
    private long mUCid;
    private long mUlUid;
    private int mURoleId;
    private String mUStaffId;
    private int hideFlag;//是否隐藏

    /**
     * Dereferences userCorp at once, so a null argument throws NullPointerException.
     */
    public static KKUserCorp createFromUserCorp(UserCorp userCorp) {
        return new KKUserCorp().setHideFlag(userCorp.getHideFlag()).setmUCid(userCorp.getCid()).setmUlUid(userCorp.getUid())
                .setmURoleId(userCorp.getRoleId()).setmUStaffId(userCorp.getStaffId());
    }

    public UserCorp toUserCorp() {
        // Passes cid, uid, roleId, staffId, hideFlag in that order to the UserCorp constructor;
        // isShareCorpTree is not carried over.
        return new UserCorp(mUCid, mUlUid, mURoleId, mUStaffId, hideFlag);
    }


    public long getmUCid() {
        return mUCid;
    }

    public KKUserCorp setmUCid(long mUCid) {
        this.mUCid = mUCid;
        return this;
    }

    public long getmUlUid() {
        return mUlUid;
    }

    public KKUserCorp setmUlUid(long mUlUid) {
        this.mUlUid = mUlUid;
        return this;
    }

    public int getmURoleId() {
        return mURoleId;
    }

    public KKUserCorp setmURoleId(int mURoleId) {
        this.mURoleId = mURoleId;
        return this;
    }

    public String getmUStaffId() {
        return mUStaffId;
    }

    public KKUserCorp setmUStaffId(String mUStaffId) {
        this.mUStaffId = mUStaffId;
        return this;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public KKUserCorp setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
        return this;
    }

    public KKUserCorp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is long, long, int, string, int, and the Parcel constructor reads in that
        // same order.
        dest.writeLong(mUCid);
        dest.writeLong(mUlUid);
        dest.writeInt(mURoleId);
        dest.writeString(mUStaffId);
        dest.writeInt(hideFlag);
    }

    /**
     * 反序列化创建对象使用
     *
     * @param source
     */
    protected KKUserCorp(Parcel source) {
        mUCid = source.readLong();
        mUlUid = source.readLong();
        mURoleId = source.readInt();
        mUStaffId = source.readString();
        hideFlag = source.readInt();
    }

    /**
     * Example: createEmptyUserCorp() leaves mUlUid at its default 0, so isEmpty() is true; a copy
     * made from a UserCorp with uid 42 gives false.
     */
    public boolean isEmpty() {
        return mUlUid == 0;
    }

    public static KKUserCorp createEmptyUserCorp() {
        return new KKUserCorp();
    }

    public static final Parcelable.Creator<KKUserCorp> CREATOR = new Parcelable.Creator<KKUserCorp>() {
        public KKUserCorp createFromParcel(Parcel source) {
            return new KKUserCorp(source);
        }

        public KKUserCorp[] newArray(int size) {
            return new KKUserCorp[size];
        }
    };

    /**
     * Kept only in memory: neither parcelling nor the UserCorp conversions carry it, so a
     * parcelled or converted copy holds false.
     */
    private boolean isShareCorpTree;

    public boolean isShareCorpTree() {
        return isShareCorpTree;
    }

    public void setShareCorpTree(boolean shareCorpTree) {
        isShareCorpTree = shareCorpTree;
    }
}
