/*
 * Serves OrgAidl by forwarding each call to the API facade's org service. The constructor
 * registers an IOrgCallBack, and postResult wraps each asynchronous answer in a KKResult tagged
 * with the request's transId. That result is posted on MPBus as "request_result", where
 * OrgServiceImpl matches it to the waiting request. The two local lookups are answered
 * synchronously from the facade and wrapped in KKDeptDetail before being parcelled back.
 */
package com.zallavo.sdk.wrapper.org;

import android.os.Parcelable;
import android.os.RemoteException;

import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.DeptDetail;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.api.EGetOrgType;
import com.zallavo.sdk.api.IOrgCallBack;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

public class RemoteOrgService extends OrgAidl.OrgAidlStub {

    public static final String TAG = "RemoteOrgService";

    /**
     * Registering in the constructor wires the callbacks before this stub can receive any request.
     */
    public RemoteOrgService() {
        initCallBack();
    }

    private void initCallBack() {
        KKSdkCore.getApiFacade().SetOrgCallBack(new IOrgCallBack() {

            // Each callback converts the SDK object into its Parcelable wrapper and hands it to
            // postResult together with the request's transId.
            @Override
            public void OnGetDeptInfo(String transId, boolean isSuc, int errCode, DeptInfo dept) {
                postResult(transId, isSuc, errCode, new KKDept(dept));
            }

            @Override
            public void OnGetDeptDetail(String transId, boolean isSuc, int errCode, DeptDetail deptDetail) {
                Logger.d("OnGetDeptDetail back: ----is success ----> " + isSuc + " ----- err code ----- " + errCode + " ---deptDetail---> " + deptDetail.toString());
                KKDeptDetail kkDeptDetail = new KKDeptDetail(deptDetail);
                postResult(transId, isSuc, errCode, kkDeptDetail);
            }

            @Override
            public void OnGetVisibleDeptDetail(String transId, boolean isSuc, int errCode, DeptDetail deptDetail) {
                Logger.logf("OnGetVisibleDeptDetail transId=%s, succeed=%s", transId, isSuc);
                KKDeptDetail kkDeptDetail = new KKDeptDetail(deptDetail);
                postResult(transId, isSuc, errCode, kkDeptDetail);
            }
        });
    }

    /**
     * Data is attached only on success, so a failed KKResult reaches subscribers with its transId,
     * flag and error code but no data; readers must check success or the error code first.
     */
    public <T extends Parcelable> void postResult(String transId, boolean isSuc, int errCode, T data) {
        KKResult<T> result = new KKResult<>();
        result.setTransId(transId);
        result.setbSuccess(isSuc);
        result.setErrCode(errCode);
        if (isSuc)
            result.setData(data);
        MPBus.get().post("request_result", result);
    }

    @Override
    public void getDeptDetail(String transId, long cid, int did, int time_out, int eget_type) {
        Logger.d("OnGetDeptDetail request: ----did ----> " + did + "----cid ----> " + cid + " ----- timeOut ----- " + time_out + " ---getType---> " + eget_type);
        // The answer comes back later through OnGetDeptDetail, not as a return value.
        KKSdkCore.getApiFacade().GetOrgService().GetDeptDetail(transId, cid, did, eget_type, time_out);
    }

    @Override
    public KKDeptDetail getLocalDeptDetail(long cid, int did) {
        DeptDetail detail = KKSdkCore.getApiFacade().GetOrgService().GetLocalDeptDetail(cid, did);
        // A null from the facade stays null, and onTransact sends it as flag 0.
        if (detail == null) {
            return null;
        } else {
            return new KKDeptDetail(detail);
        }
    }

    @Override
    public void getDeptInfo(String transId, long cid, int did, int time_out, int eget_type) {
        KKSdkCore.getApiFacade().GetOrgService().GetDeptInfo(transId, cid, did, time_out, eget_type);
    }

    @Override
    public KKDeptDetail getLocalVisibleDeptDetail() throws RemoteException {
        DeptDetail localVisibleDeptDetail = KKSdkCore.getApiFacade().GetOrgService().GetLocalVisibleDeptDetail();
        return new KKDeptDetail(localVisibleDeptDetail);
    }


    @Override
    public void getVisibleDeptDetail(String transId) throws RemoteException {
        // Only the transId comes from the caller; the type is always the server-fetch ordinal and
        // the timeout is 60,000 ms.
        KKSdkCore.getApiFacade().GetOrgService().GetVisibleDeptDetail(transId, EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), 60000);
    }
}
