/*
 * Parcelable bundle of a user's KKUserInfo, KKUserCorp and list of KKUserDept, with setters that
 * return this for chaining. Parcelling writes info, corp, then the typed department list, and the
 * Parcel constructor reads them back in that order, rebuilding departments through
 * KKUserDept.CREATOR.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KKUserDetailInfo implements Parcelable {
    private KKUserInfo info;
    private List<KKUserDept> deptList;
    private KKUserCorp userCorp;

    public KKUserInfo getInfo() {
        return info;
    }

    public KKUserDetailInfo setInfo(KKUserInfo info) {
        this.info = info;
        return this;
    }

    public KKUserCorp getUserCorp() {
        return userCorp;
    }

    public KKUserDetailInfo setUserCorp(KKUserCorp userCorp) {
        this.userCorp = userCorp;
        return this;
    }

    public List<KKUserDept> getDeptList() {
        return deptList;
    }

    public KKUserDetailInfo setDeptList(List<KKUserDept> deptList) {
        this.deptList = deptList;
        return this;
    }

    @Override
    public String toString() {
        return "KKUserDetailInfo{" +
                "info=" + info +
                ", userCorp=" + userCorp +
                ", deptList=" + deptList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class name, which is why the reader passes a class
        // loader. writeTypedList does not record it, so the reader must name KKUserDept.CREATOR.
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.userCorp, flags);
        dest.writeTypedList(this.deptList);
    }

    public KKUserDetailInfo() {
    }

    protected KKUserDetailInfo(Parcel in) {
        this.info = in.readParcelable(KKUserInfo.class.getClassLoader());
        this.userCorp = in.readParcelable(KKUserCorp.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so deptList can come
        // back null.
        this.deptList = in.createTypedArrayList(KKUserDept.CREATOR);
    }

    public static final Creator<KKUserDetailInfo> CREATOR = new Creator<KKUserDetailInfo>() {
        public KKUserDetailInfo createFromParcel(Parcel source) {
            return new KKUserDetailInfo(source);
        }

        public KKUserDetailInfo[] newArray(int size) {
            return new KKUserDetailInfo[size];
        }
    };
}
