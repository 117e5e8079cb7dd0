/*
 * Declares three abstract callbacks for department queries, each receiving a String transaction
 * id, a boolean, an int error code and a DeptInfo or DeptDetail result.
 */
package com.zallavo.sdk.api;

public abstract class IOrgCallBack
{
    /**
     * *远程获取部门信息回调
     */
    public abstract void OnGetDeptInfo(String sTransId, boolean bNetStatus, int nError, DeptInfo sInfo);

    /**
     * *远程获取部门成员信息详情回调
     */
    public abstract void OnGetDeptDetail(String sTransId, boolean bNetStatus, int nError, DeptDetail sDetail);

    /**
     * *远程获取当前用户可见部门信息回调
     */
    public abstract void OnGetVisibleDeptDetail(String sTransId, boolean bNetStatus, int nError, DeptDetail sDetail);

}
