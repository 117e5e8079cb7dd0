/*
 * Holds one membership record (group id, role code and user id), built from a server
 * GroupMemberDto and passed between Android components as a Parcelable.
 */
package com.zallavo.webSdk.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.GroupMemberDto;

public final class KKGroupMember implements Parcelable {

    /**
     * Reads the three fields in the same long, int, long order writeToParcel writes them. Changing
     * one side alone misreads the rest.
     */
    protected KKGroupMember(Parcel in) {
        mGroupId = in.readLong();
        mUserType = in.readInt();
        mUid = in.readLong();
    }

    public static final Creator<KKGroupMember> CREATOR = new Creator<KKGroupMember>() {
        @Override
        public KKGroupMember createFromParcel(Parcel in) {
            return new KKGroupMember(in);
        }

        @Override
        public KKGroupMember[] newArray(int size) {
            return new KKGroupMember[size];
        }
    };

    long mGroupId;
    int mUserType;
    long mUid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mGroupId);
        dest.writeInt(mUserType);
        dest.writeLong(mUid);
    }

    /**
     * Has no setters, so outside this package the values fixed here or read from a Parcel cannot
     * be changed.
     */
    public KKGroupMember(GroupMemberDto groupMemberDto) {
        mGroupId = groupMemberDto.getGroupId();
        mUserType = groupMemberDto.getUserType();
        mUid = groupMemberDto.getUid();
    }

    public long getGroupId() {
        return mGroupId;
    }

    public int getUserType() {
        return mUserType;
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public String toString() {
        // Output is labelled GroupMemberDto rather than the class name, so log searches must use
        // that text.
        return "GroupMemberDto{" +
                "mGroupId=" + mGroupId +
                ",mUserType=" + mUserType +
                ",mUid=" + mUid
                + "}";
    }
}
