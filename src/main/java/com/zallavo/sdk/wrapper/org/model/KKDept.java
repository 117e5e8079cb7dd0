/*
 * Holds one department's fields: names, pinyin forms, company and parent ids, own id, hide flag,
 * sort order and member count. It is built from explicit values, from an SDK DeptInfo, or from a
 * Parcel. alter overwrites every field from another instance in place, and equals and hashCode
 * both use all nine fields. writeToParcel and the Parcel constructor must keep the same field
 * order so that an instance can cross an Android Parcel boundary.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.DeptInfo;

import java.util.Objects;

/**
 * Description: 部门信息
 */

public class KKDept implements Parcelable ,HideableItem{

    // "部门名称"
    private String mSName;
    //    "部门名称简拼"
    private String mSNameOfShortPy;
    //    "部门名称全拼"
    private String mSNameOfFullPy;
    //    "企业ID"
    private long mUCid;

    //    "父部门ID"
    private int mUParentDeptId;
    //    "本部门ID"
    private int mUDeptId;
    //    "部门是否隐藏"
    private int mUHideFlag;
    //    "部门排序"
    private double mDOrder;
    //    "部门成员数量"
    private int mUMemberCount;

    public KKDept(String mSName, String mSNameOfShortPy, String mSNameOfFullPy, long mUCid, int mUParentDeptId, int mUDeptId, int mUHideFlag, double mDOrder, int mUMemberCount) {
        this.mSName = mSName;
        this.mSNameOfShortPy = mSNameOfShortPy;
        this.mSNameOfFullPy = mSNameOfFullPy;
        this.mUCid = mUCid;
        this.mUParentDeptId = mUParentDeptId;
        this.mUDeptId = mUDeptId;
        this.mUHideFlag = mUHideFlag;
        this.mDOrder = mDOrder;
        this.mUMemberCount = mUMemberCount;
    }
    /**
     * Copies each DeptInfo getter into the matching field; deptInfo must be non-null.
     */
    public KKDept(DeptInfo deptInfo) {
        this.mSName = deptInfo.getName();
        this.mSNameOfShortPy = deptInfo.getNameOfShortPy();
        this.mSNameOfFullPy = deptInfo.getNameOfFullPy();
        this.mUCid = deptInfo.getCid();
        this.mUParentDeptId = deptInfo.getPid();
        this.mUDeptId = deptInfo.getDeptId();
        this.mUHideFlag = deptInfo.getHideFlag();
        this.mDOrder = deptInfo.getOrder();
        this.mUMemberCount = deptInfo.getMemberCount();
    }
    public String getmSName() {
        return mSName;
    }

    public void setmSName(String mSName) {
        this.mSName = mSName;
    }

    public String getmSNameOfShortPy() {
        return mSNameOfShortPy;
    }

    public void setmSNameOfShortPy(String mSNameOfShortPy) {
        this.mSNameOfShortPy = mSNameOfShortPy;
    }

    public String getmSNameOfFullPy() {
        return mSNameOfFullPy;
    }

    public void setmSNameOfFullPy(String mSNameOfFullPy) {
        this.mSNameOfFullPy = mSNameOfFullPy;
    }

    public long getmUCid() {
        return mUCid;
    }

    public void setmUCid(long mUCid) {
        this.mUCid = mUCid;
    }

    public int getmUParentDeptId() {
        return mUParentDeptId;
    }

    public void setmUParentDeptId(int mUParentDeptId) {
        this.mUParentDeptId = mUParentDeptId;
    }

    public int getmUDeptId() {
        return mUDeptId;
    }

    public void setmUDeptId(int mUDeptId) {
        this.mUDeptId = mUDeptId;
    }

    public int getmUHideFlag() {
        return mUHideFlag;
    }

    @Override
    public boolean isHide() {
        // Only a flag of exactly 1 counts as hidden; 0 or any other value is shown.
        return mUHideFlag == 1;
    }

    public void setmUHideFlag(int mUHideFlag) {
        this.mUHideFlag = mUHideFlag;
    }

    public double getmDOrder() {
        return mDOrder;
    }

    public void setmDOrder(double mDOrder) {
        this.mDOrder = mDOrder;
    }

    public int getmUMemberCount() {
        return mUMemberCount;
    }

    public void setmUMemberCount(int mUMemberCount) {
        this.mUMemberCount = mUMemberCount;
    }
    /**
     * 部门更新时的友好方法，用法：curDept.alter(newDept) 就可以讲curDept更新为newDept.
     * @param dept 使用新的dept内容更新当前的dept对象
     */
    public void  alter(KKDept dept) {
        // Copies name, both pinyin names, order, ids, hide flag and member count from dept.
        this.setmSName(dept.getmSName());
        this.setmSNameOfShortPy(dept.getmSNameOfShortPy());
        this.setmSNameOfFullPy(dept.getmSNameOfFullPy());
        this.setmDOrder(dept.getmDOrder());
        this.setmUCid(dept.getmUCid());

        // The id is overwritten as well, so after alter this object takes on the other
        // department's identity and equals it field for field.
        this.setmUDeptId(dept.getmUDeptId());

        // The parent id and hide flag are copied too, so a moved or newly hidden department is
        // reflected on the existing object.
        this.setmUParentDeptId(dept.getmUParentDeptId());
        this.setmUHideFlag(dept.getmUHideFlag());

        this.setmUMemberCount(dept.getmUMemberCount());

    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KKDept dept = (KKDept) o;
        // Double.compare is used for the order, so two NaN orders are equal while 0.0 and -0.0 are
        // not; boxing in Objects.hash treats them the same way, which keeps equals and hashCode
        // consistent.
        return mUCid == dept.mUCid &&
                mUParentDeptId == dept.mUParentDeptId &&
                mUDeptId == dept.mUDeptId &&
                mUHideFlag == dept.mUHideFlag &&
                Double.compare(dept.mDOrder, mDOrder) == 0 &&
                mUMemberCount == dept.mUMemberCount &&
                Objects.equals(mSName, dept.mSName) &&
                Objects.equals(mSNameOfShortPy, dept.mSNameOfShortPy) &&
                Objects.equals(mSNameOfFullPy, dept.mSNameOfFullPy);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares; changing a field through a setter
        // changes the hash, so an instance stored in a hash set or map key should not be modified
        // there.
        return Objects.hash(mSName, mSNameOfShortPy, mSNameOfFullPy, mUCid, mUParentDeptId, mUDeptId, mUHideFlag, mDOrder, mUMemberCount);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of strings, long, three ints, double and int must match the read order
        // in the Parcel constructor exactly; adding a field means adding it at the same position
        // in both.
        dest.writeString(this.mSName);
        dest.writeString(this.mSNameOfShortPy);
        dest.writeString(this.mSNameOfFullPy);
        dest.writeLong(this.mUCid);
        dest.writeInt(this.mUParentDeptId);
        dest.writeInt(this.mUDeptId);
        dest.writeInt(this.mUHideFlag);
        dest.writeDouble(this.mDOrder);
        dest.writeInt(this.mUMemberCount);
    }

    protected KKDept(Parcel in) {
        this.mSName = in.readString();
        this.mSNameOfShortPy = in.readString();
        this.mSNameOfFullPy = in.readString();
        this.mUCid = in.readLong();
        this.mUParentDeptId = in.readInt();
        this.mUDeptId = in.readInt();
        this.mUHideFlag = in.readInt();
        this.mDOrder = in.readDouble();
        this.mUMemberCount = in.readInt();
    }

    /**
     * Used by Parcel readers such as createTypedArrayList to rebuild instances through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<KKDept> CREATOR = new Parcelable.Creator<KKDept>() {
        @Override
        public KKDept createFromParcel(Parcel source) {
            return new KKDept(source);
        }

        @Override
        public KKDept[] newArray(int size) {
            return new KKDept[size];
        }
    };

    /**
     * Returns the same field as getmUHideFlag.
     */
    public int getUHideFlag() {
        return mUHideFlag;
    }
}
