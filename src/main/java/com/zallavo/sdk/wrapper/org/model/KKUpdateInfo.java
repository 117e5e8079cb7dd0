/*
 * Carries the result of a company update: success flag, progress percent, whether the department
 * tree changed, and lists of ids whose department info or members changed. The constructor and
 * setters store the lists by reference. Writing to a Parcel and reading back uses the same field
 * order, with booleans as single bytes and the id lists through writeList and readList.
 */
package com.zallavo.sdk.wrapper.org.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description: 更新结果信息
 */

public class KKUpdateInfo implements Parcelable {

    //    "企业更新是否成功"
    private boolean bSuccess;

    //    "Progress Percent"
    private int uPercent;

    //    "增量更新是否发生结构变化"
    private boolean bDeptTreeChanged;

    //    "部门信息有变化"
    private ArrayList<Integer> vDeptInfoChanged;

    //    "部门成员有变化"
    private ArrayList<Integer> vDeptMemberChanged;

    /**
     * The lists are kept as given, not copied, and may be null here.
     */
    public KKUpdateInfo(boolean bSuccess, int uPercent, boolean bDeptTreeChanged, ArrayList<Integer> vDeptInfoChanged, ArrayList<Integer> vDeptMemberChanged) {
        this.bSuccess = bSuccess;
        this.uPercent = uPercent;
        this.bDeptTreeChanged = bDeptTreeChanged;
        this.vDeptInfoChanged = vDeptInfoChanged;
        this.vDeptMemberChanged = vDeptMemberChanged;
    }

    public boolean isbSuccess() {
        return bSuccess;
    }

    public void setbSuccess(boolean bSuccess) {
        this.bSuccess = bSuccess;
    }

    public int getuPercent() {
        return uPercent;
    }

    public void setuPercent(int uPercent) {
        this.uPercent = uPercent;
    }

    public boolean isbDeptTreeChanged() {
        return bDeptTreeChanged;
    }

    public void setbDeptTreeChanged(boolean bDeptTreeChanged) {
        this.bDeptTreeChanged = bDeptTreeChanged;
    }

    public ArrayList<Integer> getvDeptInfoChanged() {
        return vDeptInfoChanged;
    }

    public void setvDeptInfoChanged(ArrayList<Integer> vDeptInfoChanged) {
        this.vDeptInfoChanged = vDeptInfoChanged;
    }

    public ArrayList<Integer> getvDeptMemberChanged() {
        return vDeptMemberChanged;
    }

    public void setvDeptMemberChanged(ArrayList<Integer> vDeptMemberChanged) {
        this.vDeptMemberChanged = vDeptMemberChanged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order success byte, percent, tree-changed byte, info-changed list, member-changed
        // list must match the reads in the Parcel constructor exactly.
        dest.writeByte(this.bSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uPercent);
        dest.writeByte(this.bDeptTreeChanged ? (byte) 1 : (byte) 0);
        dest.writeList(this.vDeptInfoChanged);
        dest.writeList(this.vDeptMemberChanged);
    }

    /**
     * After unparcelling, both changed-id lists are non-null (empty if they were null when written).
     */
    protected KKUpdateInfo(Parcel in) {
        this.bSuccess = in.readByte() != 0;
        this.uPercent = in.readInt();
        this.bDeptTreeChanged = in.readByte() != 0;
        this.vDeptInfoChanged = new ArrayList<Integer>();
        // Integer's class loader is passed to readList so the list elements are read back as
        // Integer values.
        in.readList(this.vDeptInfoChanged, Integer.class.getClassLoader());
        this.vDeptMemberChanged = new ArrayList<Integer>();
        in.readList(this.vDeptMemberChanged, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<KKUpdateInfo> CREATOR = new Parcelable.Creator<KKUpdateInfo>() {
        @Override
        public KKUpdateInfo createFromParcel(Parcel source) {
            return new KKUpdateInfo(source);
        }

        @Override
        public KKUpdateInfo[] newArray(int size) {
            return new KKUpdateInfo[size];
        }
    };
}
