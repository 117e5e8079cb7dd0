/*
 * Describes one department node: pid holds the parent's id and deptId its own, so a tree can be
 * rebuilt by matching pid to another DeptInfo's deptId within the same cid. The constructor stores
 * nine arguments as given, getters return them and toString prints them; no field is checked.
 */
package com.zallavo.sdk.api;

public final class DeptInfo {
    public DeptInfo(
        String name,           // 部门中文名
        String nameOfShortPy,  // 部门中文简拼
        String nameOfFullPy,   // 部门中文全拼
        long cid,              // 组织cid
        int pid,               // 父部门id
        int deptId,            // 部门id
        int hideFlag,          // 部门隐藏标识:0 正常可见 1隐藏不可见
        double order,          // 部门排序id
        int memberCount        // 部门下职员总数（包含子集部门）
    ) {
        mName = name;
        mNameOfShortPy = nameOfShortPy;
        mNameOfFullPy = nameOfFullPy;
        mCid = cid;
        mPid = pid;
        mDeptId = deptId;
        mHideFlag = hideFlag;
        // order is a double, so sorting by it should use Double.compare; a value such as 1.5
        // places a department between neighbours at 1.0 and 2.0.
        mOrder = order;
        // memberCount already includes sub-departments per its field note, so summing a parent of
        // 10 with a child of 4 gives 14 and counts the child's members twice.
        mMemberCount = memberCount;
    }

    public String getName() {
        return mName;
    }

    public String getNameOfShortPy() {
        return mNameOfShortPy;
    }

    public String getNameOfFullPy() {
        return mNameOfFullPy;
    }

    public long getCid() {
        return mCid;
    }

    public int getPid() {
        return mPid;
    }

    public int getDeptId() {
        return mDeptId;
    }

    public int getHideFlag() {
        return mHideFlag;
    }

    public double getOrder() {
        return mOrder;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    @Override
    public String toString() {
        return "DeptInfo{mName=" + mName +
            ",mNameOfShortPy=" + mNameOfShortPy +
            ",mNameOfFullPy=" + mNameOfFullPy +
            ",mCid=" + mCid +
            ",mPid=" + mPid +
            ",mDeptId=" + mDeptId +
            ",mHideFlag=" + mHideFlag +
            ",mOrder=" + mOrder +
            ",mMemberCount=" + mMemberCount +
            "}";
    }

    final String mName;              // 部门中文名
    final String mNameOfShortPy;     // 部门中文简拼
    final String mNameOfFullPy;      // 部门中文全拼
    final long mCid;                 // 组织cid
    final int mPid;                  // 父部门id
    final int mDeptId;               // 部门id
    final int mHideFlag;             // 部门隐藏标识:0 正常可见 1隐藏不可见
    final double mOrder;             // 部门排序id
    final int mMemberCount;          // 部门下职员总数（包含子集部门）
}
