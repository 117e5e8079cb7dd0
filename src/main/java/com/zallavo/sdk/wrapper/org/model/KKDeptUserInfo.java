/*
 * Holds the same six member fields as KKDeptMember, but with setters and without a hide check. It
 * is built from explicit values, from an SDK DeptMember, or from a Parcel. It is the element type
 * of the users list in KKDeptMemberInfo, and writeToParcel and the Parcel constructor must keep
 * their field order aligned.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.DeptMember;

/**
 * Description: 企业部门成员信息
 */

public class KKDeptUserInfo implements Parcelable {
    //    "企业ID"
    long mUCid;
    //    "部门ID"
    int mUDeptId;
    //    "成员UID"
    long mUlUid;

    //    "部门是否隐藏"
    int mUHideFlag;

    //    "职位ID"
    int mUPosId;
    //    "部门成员排序"
    double mDOrder;

    /**
     * The company id parameter is an int and is widened to the long field, so a value set through
     * this constructor always lies within the int range.
     */
    public KKDeptUserInfo(int mUCid, int mUDeptId, long mUlUid, int mUHideFlag, int mUPosId, double mDOrder) {
        this.mUCid = mUCid;
        this.mUDeptId = mUDeptId;
        this.mUlUid = mUlUid;
        this.mUHideFlag = mUHideFlag;
        this.mUPosId = mUPosId;
        this.mDOrder = mDOrder;
    }


    /**
     * Copies each DeptMember getter into the matching field; deptMember must be non-null.
     */
    public KKDeptUserInfo(DeptMember deptMember) {
        this.mUCid = deptMember.getCid();
        this.mUDeptId = deptMember.getDeptId();
        this.mUlUid = deptMember.getUid();
        this.mUHideFlag = deptMember.getHideFlag();
        this.mUPosId = deptMember.getPosId();
        this.mDOrder = deptMember.getOrder();
    }

    public long getmUCid() {
        return mUCid;
    }

    public void setmUCid(long mUCid) {
        this.mUCid = mUCid;
    }

    public int getmUDeptId() {
        return mUDeptId;
    }

    public void setmUDeptId(int mUDeptId) {
        this.mUDeptId = mUDeptId;
    }

    public long getmUlUid() {
        return mUlUid;
    }

    public void setmUlUid(long mUlUid) {
        this.mUlUid = mUlUid;
    }

    public int getmUHideFlag() {
        return mUHideFlag;
    }

    public void setmUHideFlag(int mUHideFlag) {
        this.mUHideFlag = mUHideFlag;
    }

    public int getmUPosId() {
        return mUPosId;
    }

    public void setmUPosId(int mUPosId) {
        this.mUPosId = mUPosId;
    }

    public double getmDOrder() {
        return mDOrder;
    }

    public void setmDOrder(double mDOrder) {
        this.mDOrder = mDOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order long, int, long, int, int, double must match the reads in the Parcel
        // constructor exactly.
        dest.writeLong(this.mUCid);
        dest.writeInt(this.mUDeptId);
        dest.writeLong(this.mUlUid);
        dest.writeInt(this.mUHideFlag);
        dest.writeInt(this.mUPosId);
        dest.writeDouble(this.mDOrder);
    }

    protected KKDeptUserInfo(Parcel in) {
        this.mUCid = in.readLong();
        this.mUDeptId = in.readInt();
        this.mUlUid = in.readLong();
        this.mUHideFlag = in.readInt();
        this.mUPosId = in.readInt();
        this.mDOrder = in.readDouble();
    }

    public static final Parcelable.Creator<KKDeptUserInfo> CREATOR = new Parcelable.Creator<KKDeptUserInfo>() {
        @Override
        public KKDeptUserInfo createFromParcel(Parcel source) {
            return new KKDeptUserInfo(source);
        }

        @Override
        public KKDeptUserInfo[] newArray(int size) {
            return new KKDeptUserInfo[size];
        }
    };
}
