/*
 * Holds a department id with its child departments and its members, converted from an SDK
 * DeptDetail into KKDept and KKDeptMember lists. The conversion keeps the source order, and the
 * object can be written to and rebuilt from a Parcel, where the id and both lists must be read
 * back in the order they were written.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.DeptDetail;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.api.DeptMember;

import java.util.ArrayList;

/**
 * Description: 部门详情
 */
public class KKDeptDetail implements Parcelable {

    //部门详情ID
    private int mUDeptId;
    //子部门列表
    private ArrayList<KKDept> mVSubDept;
    //部门员工列表
    private ArrayList<KKDeptMember> mVDeptMember;

    /**
     * Both lists returned by deptDetail must be non-null, because the for-each loops in the
     * transform methods iterate them directly.
     */
    public KKDeptDetail(DeptDetail deptDetail) {
        this.mUDeptId = deptDetail.getDeptId();
        this.mVSubDept = transformKKDepts(deptDetail.getSubDeptInfo());
        this.mVDeptMember = transformKKDeptMembers(deptDetail.getDeptMember());
    }
    /**
     * <DeptInfo>转<KKDept>
     */
    public ArrayList<KKDept> transformKKDepts(ArrayList<DeptInfo> deptInfos) {
        ArrayList<KKDept> objects = new ArrayList<>();
        for (DeptInfo deptInfo : deptInfos) {
            objects.add(new KKDept(deptInfo));
        }
        return objects;
    }

    /**
     * <DeptMember>转<KKDeptMember>
     */
    public ArrayList<KKDeptMember> transformKKDeptMembers(ArrayList<DeptMember> deptMembers) {
        ArrayList<KKDeptMember> objects = new ArrayList<>();
        for (DeptMember deptMember : deptMembers) {
            objects.add(new KKDeptMember(deptMember));
        }
        return objects;
    }
    public int getUDeptId() {
        return mUDeptId;
    }

    public ArrayList<KKDept> getVSubDept() {
        return mVSubDept;
    }

    public ArrayList<KKDeptMember> getVDeptMember() {
        return mVDeptMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mUDeptId);
        // Lists are written with writeTypedList and read with createTypedArrayList using each
        // element type's CREATOR, so sub-departments must come before members on both sides.
        dest.writeTypedList(this.mVSubDept);
        dest.writeTypedList(this.mVDeptMember);
    }

    protected KKDeptDetail(Parcel in) {
        this.mUDeptId = in.readInt();
        this.mVSubDept = in.createTypedArrayList(KKDept.CREATOR);
        this.mVDeptMember = in.createTypedArrayList(KKDeptMember.CREATOR);
    }

    public static final Parcelable.Creator<KKDeptDetail> CREATOR = new Parcelable.Creator<KKDeptDetail>() {
        @Override
        public KKDeptDetail createFromParcel(Parcel source) {
            return new KKDeptDetail(source);
        }

        @Override
        public KKDeptDetail[] newArray(int size) {
            return new KKDeptDetail[size];
        }
    };
    @Override
    public String toString() {
        // Lists are printed using their elements' toString; KKDeptMember supplies a readable one,
        // while KKDept relies on Object's default.
        return "DeptDetail{" +
                "mUDeptId=" + mUDeptId +
                ",mVSubDept=" + mVSubDept +
                ",mVDeptMember=" + mVDeptMember +
                "}";
    }

}
