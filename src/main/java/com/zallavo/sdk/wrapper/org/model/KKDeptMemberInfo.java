/*
 * Groups a list of department members and a list of departments so both can be carried through one
 * Parcel. The no-argument constructor leaves both lists null until the setters are called.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 部门与成员列表
 */

public class KKDeptMemberInfo implements Parcelable {
    /**
     * Lists are stored by reference, so changes made to a list after setUsers or setDepts also
     * show up in this object.
     */
    private List<KKDeptUserInfo> users;//人
    private List<KKDept> depts;//部门

    public KKDeptMemberInfo() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Departments are written before users and read back in that same order; a null list
        // written here reads back as null.
        dest.writeTypedList(this.depts);
        dest.writeTypedList(this.users);
    }

    protected KKDeptMemberInfo(Parcel in) {
        this.depts = in.createTypedArrayList(KKDept.CREATOR);
        this.users = in.createTypedArrayList(KKDeptUserInfo.CREATOR);
    }

    public List<KKDeptUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<KKDeptUserInfo> users) {
        this.users = users;
    }

    public List<KKDept> getDepts() {
        return depts;
    }

    public void setDepts(List<KKDept> depts) {
        this.depts = depts;
    }

    public static final Creator<KKDeptMemberInfo> CREATOR = new Creator<KKDeptMemberInfo>() {
        @Override
        public KKDeptMemberInfo createFromParcel(Parcel source) {
            return new KKDeptMemberInfo(source);
        }

        @Override
        public KKDeptMemberInfo[] newArray(int size) {
            return new KKDeptMemberInfo[size];
        }
    };
}
