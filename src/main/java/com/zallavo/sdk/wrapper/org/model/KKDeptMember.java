/*
 * Holds one member's place in a department: company id, department id, user id, hide flag,
 * position id and sort order. It is copied from an SDK DeptMember and can be rebuilt from a
 * Parcel. Its fields are package-private and have no setters, so after construction they change
 * only through code in this package.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.DeptMember;

/**
 * Description: 部门成员信息
 */

public class KKDeptMember implements Parcelable,HideableItem {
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
     * Copies each DeptMember getter into the matching field; deptMember must be non-null.
     */
    public KKDeptMember(DeptMember deptMember) {
        this.mUCid = deptMember.getCid();
        this.mUDeptId = deptMember.getDeptId();
        this.mUlUid = deptMember.getUid();
        this.mUHideFlag = deptMember.getHideFlag();
        this.mUPosId = deptMember.getPosId();
        this.mDOrder = deptMember.getOrder();
    }

    public long getUCid() {
        return mUCid;
    }

    public int getUDeptId() {
        return mUDeptId;
    }

    public long getUlUid() {
        return mUlUid;
    }

    public int getUHideFlag() {
        return mUHideFlag;
    }

    public int getUPosId() {
        return mUPosId;
    }

    public double getDOrder() {
        return mDOrder;
    }
    @Override
    public String toString() {
        return "DeptMember{" +
                "mUCid=" + mUCid +
                ",mUDeptId=" + mUDeptId +
                ",mUlUid=" + mUlUid +
                ",mUHideFlag=" + mUHideFlag +
                ",mUPosId=" + mUPosId +
                ",mDOrder=" + mDOrder +
                "}";
    }
    /**
     * Always returns false for every member; no field is consulted.
     */
    public boolean isAdmin(){
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, int, long, int, int, double must match the Parcel constructor's reads
        // one for one.
        dest.writeLong(this.mUCid);
        dest.writeInt(this.mUDeptId);
        dest.writeLong(this.mUlUid);
        dest.writeInt(this.mUHideFlag);
        dest.writeInt(this.mUPosId);
        dest.writeDouble(this.mDOrder);
    }

    protected KKDeptMember(Parcel in) {
        this.mUCid = in.readLong();
        this.mUDeptId = in.readInt();
        this.mUlUid = in.readLong();
        this.mUHideFlag = in.readInt();
        this.mUPosId = in.readInt();
        this.mDOrder = in.readDouble();
    }

    @Override
    public boolean isHide() {
        // Only a hide flag of exactly 1 marks the member as hidden.
        return mUHideFlag == 1;
    }

    public static final Parcelable.Creator<KKDeptMember> CREATOR = new Parcelable.Creator<KKDeptMember>() {
        @Override
        public KKDeptMember createFromParcel(Parcel source) {
            return new KKDeptMember(source);
        }

        @Override
        public KKDeptMember[] newArray(int size) {
            return new KKDeptMember[size];
        }
    };
}
