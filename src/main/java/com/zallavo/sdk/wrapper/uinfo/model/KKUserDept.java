/*
 * Parcelable record of one user's department and position in a corp, convertible to and from the
 * SDK UserDept. The department path is stored as the string mSDeptChain. getDeptChainList parses
 * it through DeptChainHelper into DeptNode objects on each call, and getLastDept and getLevel1Dept
 * pick entries from that parsed list. Parcelling writes the eight UserDept fields plus dept_id and
 * the deptChain list, while the UserDept conversions carry only the eight.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.sdk.api.UserDept;
import com.zallavo.sdk.wrapper.org.model.DeptChainHelper;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 用户部门及职位信息
 */
public class KKUserDept implements Parcelable {
    /**
     * Never filled from mSDeptChain in this class; it only travels through the parcel, and
     * getDeptChainList does not read it.
     */
    private ArrayList<DeptNode> deptChain = new ArrayList<>();

    private long mUCid;
    private long mUlUid;
    private int mUDeptId;
    private String mSDeptName;
    private String mSDeptChain;
    private int mUPosId;
    private int mUPosOrder;

    private String mSPosName;
    /**
     * Set only by the Parcel constructor, so it stays 0 for instances built through the other
     * constructors or createFromUserDept.
     */
    private int dept_id;

    @NonNull
    public synchronized LinkedList<DeptNode> getDeptChainList() {
        LinkedList<DeptNode> deptNodes = new LinkedList<>();
        if (!TextUtils.isEmpty(mSDeptChain)) {
            deptNodes.addAll(DeptChainHelper.parseDeptChainList(mSDeptChain));
        }
        return deptNodes;
    }

    /**
     * 获取当前部门
     *
     * @return
     */
    public DeptNode getLastDept() {
        // Takes the first parsed node as the current department; returns null when the chain is
        // empty.
        LinkedList<DeptNode> deptNodes = getDeptChainList();
        if (deptNodes.isEmpty()) {
            return null;
        }
        return deptNodes.getFirst();
    }

    /**
     * 获取部门链中的一级部门(倒数第二个,链中只有一个时返回该部门)
     *
     * @return
     */
    public DeptNode getLevel1Dept() {
        LinkedList<DeptNode> deptNodes = getDeptChainList();
        if (deptNodes.isEmpty()) {
            return null;
        }
        // In a one-entry chain, that entry is both the current and the top-level department.
        if (deptNodes.size() == 1) {
            return deptNodes.get(0);
        }

        // Example: with four nodes [a, b, c, d] this returns index 2, c, the second to last. With
        // two nodes it returns index 0, the same node getLastDept returns.
        return deptNodes.get(deptNodes.size() - 2);
    }

    public KKUserDept() {
    }

    public KKUserDept(long mUCid, long mUlUid, int mUDeptId, String mSDeptName, String mSDeptChain,
                      int mUPosId, int mUPosOrder, String mSPosName) {
        this.mUCid = mUCid;
        this.mUlUid = mUlUid;
        this.mUDeptId = mUDeptId;
        this.mSDeptName = mSDeptName;
        this.mSDeptChain = mSDeptChain;
        this.mUPosId = mUPosId;
        this.mUPosOrder = mUPosOrder;
        this.mSPosName = mSPosName;
    }

    /**
     * 反序列化创建对象使用
     *
     * @param source
     */
    protected KKUserDept(Parcel source) {
        // Field order must match writeToParcel exactly: long cid, long uid, int deptId, deptName,
        // deptChain, int posId, int posOrder, posName, int dept_id, then the deptChain list.
        mUCid = source.readLong();
        mUlUid = source.readLong();
        mUDeptId = source.readInt();
        mSDeptName = source.readString();
        mSDeptChain = source.readString();
        mUPosId = source.readInt();
        mUPosOrder = source.readInt();
        mSPosName = source.readString();
        dept_id = source.readInt();
        deptChain = new ArrayList<>();
        source.readList(deptChain, DeptNode.class.getClassLoader());
    }

    /**
     * Copies only the eight UserDept fields, so deptChain stays empty and dept_id stays 0.
     */
    public static KKUserDept createFromUserDept(UserDept userDept) {
        return new KKUserDept(userDept.getCid(), userDept.getUid(), userDept.getDeptId(),
                userDept.getDeptName(), userDept.getDeptChain(), userDept.getPosId(), userDept.getPosOrder(),
                userDept.getPosName());
    }

    public UserDept toUserDept() {
        return new UserDept(mUCid, mUlUid, mUDeptId, mSDeptName, mSDeptChain, mUPosId, mUPosOrder, mSPosName);
    }

    public static final Parcelable.Creator<KKUserDept> CREATOR = new Parcelable.Creator<KKUserDept>() {
        public KKUserDept createFromParcel(Parcel source) {
            return new KKUserDept(source);
        }

        public KKUserDept[] newArray(int size) {
            return new KKUserDept[size];
        }
    };

    public long getmUCid() {
        return mUCid;
    }

    /**
     * Takes int, not long, so the value widens into mUCid and this setter cannot set a cid outside
     * int range; the full constructor accepts a long.
     */
    public void setmUCid(int mUCid) {
        this.mUCid = mUCid;
    }

    public long getmUlUid() {
        return mUlUid;
    }

    public void setmUlUid(long mUlUid) {
        this.mUlUid = mUlUid;
    }

    public int getmUDeptId() {
        return mUDeptId;
    }

    public void setmUDeptId(int mUDeptId) {
        this.mUDeptId = mUDeptId;
    }

    public String getmSDeptName() {
        return mSDeptName;
    }

    public void setmSDeptName(String mSDeptName) {
        this.mSDeptName = mSDeptName;
    }

    public String getmSDeptChain() {
        return mSDeptChain;
    }

    /**
     * Synchronized to pair with getDeptChainList, the only other synchronized member.
     */
    public synchronized void setmSDeptChain(String mSDeptChain) {
        this.mSDeptChain = mSDeptChain;
    }

    public int getmUPosId() {
        return mUPosId;
    }

    public void setmUPosId(int mUPosId) {
        this.mUPosId = mUPosId;
    }

    public int getmUPosOrder() {
        return mUPosOrder;
    }

    public void setmUPosOrder(int mUPosOrder) {
        this.mUPosOrder = mUPosOrder;
    }

    public String getmSPosName() {
        return mSPosName;
    }

    public void setmSPosName(String mSPosName) {
        this.mSPosName = mSPosName;
    }

    @Override
    public String toString() {
        // Omits dept_id and deptChain.
        return "KKUserDept{" +
                "mUCid=" + mUCid +
                ", mUlUid=" + mUlUid +
                ", mUDeptId=" + mUDeptId +
                ", mSDeptName='" + mSDeptName + '\'' +
                ", mSDeptChain='" + mSDeptChain + '\'' +
                ", mUPosId=" + mUPosId +
                ", mUPosOrder=" + mUPosOrder +
                ", mSPosName='" + mSPosName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUCid);
        dest.writeLong(mUlUid);
        dest.writeInt(mUDeptId);
        dest.writeString(mSDeptName);
        dest.writeString(mSDeptChain);
        dest.writeInt(mUPosId);
        dest.writeInt(mUPosOrder);
        dest.writeString(mSPosName);
        dest.writeInt(this.dept_id);
        dest.writeList(this.deptChain);
    }

    public static class DeptNode {
        @SerializedName("dept_id")
        private int deptId;
        @SerializedName("dept_name")
        private String deptName;
        @SerializedName("pid")
        private int pid;

        public DeptNode() {
        }

        public DeptNode(int deptId, String deptName, int pid) {
            this.deptId = deptId;
            this.deptName = deptName;
            this.pid = pid;
        }

        public int getDeptId() {
            return deptId;
        }

        public DeptNode setDeptId(int deptId) {
            this.deptId = deptId;
            return this;
        }

        public String getDeptName() {
            return deptName;
        }

        public DeptNode setDeptName(String deptName) {
            this.deptName = deptName;
            return this;
        }

        public int getPid() {
            return pid;
        }

        public DeptNode setPid(int pid) {
            this.pid = pid;
            return this;
        }

        @Override
        public String toString() {
            // Quotes the int fields as well, e.g. Dept{dept_id='5', dept_name='Sales', pid='1'}.
            return "Dept{" +
                    "dept_id='" + deptId + '\'' +
                    ", dept_name='" + deptName + '\'' +
                    ", pid='" + pid + '\'' +
                    '}';
        }
    }
}
