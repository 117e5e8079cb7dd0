/*
 * Places one uid in one department: cid and deptId locate the department, and hideFlag, posId and
 * order describe that membership only, so a uid in two departments yields two objects. Values are
 * stored as given and returned unchanged by getters.
 */
package com.zallavo.sdk.api;

public final class DeptMember {
    public DeptMember(
        long cid,              // 组织cid
        int deptId,            // 部门id
        long uid,              // 成员uid
        int hideFlag,          // 在部门中的隐藏标识:0 正常可见 1隐藏不可见
        int posId,             // 在部门中的职务id
        double order           // 在部门中的排序id
    ) {
        mCid = cid;
        mDeptId = deptId;
        mUid = uid;
        mHideFlag = hideFlag;
        mPosId = posId;
        // hideFlag is an int rather than a boolean, so values other than 0 and 1 are stored
        // without complaint; order is a double, as in DeptInfo.
        mOrder = order;
    }

    public long getCid() {
        return mCid;
    }

    public int getDeptId() {
        return mDeptId;
    }

    public long getUid() {
        return mUid;
    }

    public int getHideFlag() {
        return mHideFlag;
    }

    public int getPosId() {
        return mPosId;
    }

    public double getOrder() {
        return mOrder;
    }

    @Override
    public String toString() {
        return "DeptMember{mCid=" + mCid +
            ",mDeptId=" + mDeptId +
            ",mUid=" + mUid +
            ",mHideFlag=" + mHideFlag +
            ",mPosId=" + mPosId +
            ",mOrder=" + mOrder +
            "}";
    }

    final long mCid;              // 组织cid
    final int mDeptId;            // 部门id
    final long mUid;              // 成员uid
    final int mHideFlag;          // 在部门中的隐藏标识:0 正常可见 1隐藏不可见
    final int mPosId;             // 在部门中的职务id
    final double mOrder;          // 在部门中的排序id
}
