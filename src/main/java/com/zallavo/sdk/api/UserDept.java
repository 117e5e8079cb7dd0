/*
 * Describes one department post of a user in an enterprise: the department ID and name, the chain
 * of departments from the root, and the position ID, order and name. UserDetail keeps these in a
 * list, one per department.
 */
package com.zallavo.sdk.api;

/**
 * 用户部门信息
*/
public final class UserDept {

    /**
     用户所在企业id
    */
    final long mCid;

    /**
     用户id
    */
    final long mUid;

    /**
     用户部门id
    */
    final int mDeptId;

    /**
     用户部门名
    */
    final String mDeptName;

    /**
     用户部门链(根到当前部门的部门id,使用‘,’分割)
    */
    final String mDeptChain;

    /**
     用户职位id
    */
    final int mPosId;

    /**
     用户职位{pos}pos_order
    */
    final int mPosOrder;

    /**
     用户职位名{pos}pos_name
    */
    final String mPosName;

    /**
     * deptId, posId and posOrder are all ints, and deptName, deptChain and posName are all
     * Strings, so mixing up positional arguments compiles silently.
     */
    public  UserDept(long cid, long uid, int deptId, final String deptName, final String deptChain, int posId, int posOrder, final String posName) {
        mCid = cid;
        mUid = uid;
        mDeptId = deptId;
        mDeptName = deptName;
        mDeptChain = deptChain;
        mPosId = posId;
        mPosOrder = posOrder;
        mPosName = posName;
    }

    /**
     用户所在企业id
    */
    public long getCid() {
        return mCid;
    }

    /**
     用户id
    */
    public long getUid() {
        return mUid;
    }

    /**
     用户部门id
    */
    public int getDeptId() {
        return mDeptId;
    }

    /**
     用户部门名
    */
    public String getDeptName() {
        return mDeptName;
    }

    /**
     用户部门链(根到当前部门的部门id,使用‘,’分割)
    */
    public String getDeptChain() {
        // The chain is one comma-joined string of IDs from the root down to this department. For
        // example, "1,12,57" means department 57 sits under 12, which sits under root 1. Callers
        // split on ',' to walk it.
        return mDeptChain;
    }

    /**
     用户职位id
    */
    public int getPosId() {
        return mPosId;
    }

    /**
     用户职位{pos}pos_order
    */
    public int getPosOrder() {
        return mPosOrder;
    }

    /**
     用户职位名{pos}pos_name
    */
    public String getPosName() {
        return mPosName;
    }

    @Override
    public String toString() {
        return  "UserDept{" +
                "mCid=" + mCid +
                ",mUid=" + mUid +
                ",mDeptId=" + mDeptId +
                ",mDeptName=" + mDeptName +
                ",mDeptChain=" + mDeptChain +
                ",mPosId=" + mPosId +
                ",mPosOrder=" + mPosOrder +
                ",mPosName=" + mPosName +
                '}';
    }
}
