/*
 * Declares department lookups as RxJava Observables, in single-id, id-list and visible-department
 * forms, plus a stream of root department changes; @Keep stops the interface from being removed or
 * renamed when the app is minified.
 */
package com.zallavo.sdk.wrapper.org;

import android.support.annotation.Keep;

import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

import io.reactivex.Observable;

import java.util.List;

@Keep
public interface OrgService {
    Observable<KKDeptDetail> getLocalDeptDetail(long cid, int did);

    Observable<KKDeptDetail> getCacheAndNetDeptDetail(long cid, int did);

    Observable<KKDeptDetail> getDeptDetailList(long cid, int did);

    Observable<KKDept> getDeptInfo(long cid, int did);

    Observable<List<KKDept>> getDeptInfos(long cid, List<Integer> idList);

    Observable<KKDept> getLocalDeptInfo(long cid, int did);

    Observable<List<KKDept>> getLocalDeptInfos(long cid, List<Integer> idList);

    Observable<KKDeptDetail> getLocalVisibleDeptDetail();

    Observable<KKDeptDetail> getServiceVisibleDeptDetail();

    /**
     * 该方法用于实时获取根部门改变的Observable
     */
    Observable<KKDeptDetail> getRootDeptChangeObservable();

}
