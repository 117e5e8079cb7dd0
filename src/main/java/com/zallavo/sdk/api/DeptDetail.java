/*
 * Bundles one department's sub-department list and member list with its cid and deptId; the
 * constructor stores all four, getters return them unchanged and toString prints them.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class DeptDetail {
    public DeptDetail(
        long cid,                           // 组织cid
        int deptId,                         // 部门id
        ArrayList<DeptInfo> subDeptInfo,    // 子部门数组
        ArrayList<DeptMember> deptMember    // 部门成员数组
    ) {
        mCid = cid;
        mDeptId = deptId;
        // The lists are stored by reference, not copied, so later changes made by the caller or
        // through the getters show up in this object even though the fields are final.
        mSubDeptInfo = subDeptInfo;
        mDeptMember = deptMember;
    }

    public long getCid() {
        return mCid;
    }

    public int getDeptId() {
        return mDeptId;
    }

    public ArrayList<DeptInfo> getSubDeptInfo() {
        return mSubDeptInfo;
    }

    public ArrayList<DeptMember> getDeptMember() {
        return mDeptMember;
    }

    @Override
    public String toString() {
        return "DeptDetail{mCid=" + mCid +
            ",mDeptId=" + mDeptId +
            ",mSubDeptInfo=" + mSubDeptInfo +
            ",mDeptMember=" + mDeptMember +
            "}";
    }

    final long mCid;                           // 组织cid
    final int mDeptId;                         // 部门id
    final ArrayList<DeptInfo> mSubDeptInfo;    // 子部门数组
    final ArrayList<DeptMember> mDeptMember;   // 部门成员数组
}
