/*
 * Implements OrgService on the calling side of the OrgAidl binder. service() turns the IBinder
 * from the SDK's interprocess layer into an OrgAidl, and the two local detail lookups return
 * directly from that call. The other requests tag a call with a random transId and wait on
 * resultSubject for the KKResult carrying the same id. bindMPEvent fills resultSubject from the
 * "request_result" bus event, which RemoteOrgService posts when a callback answers.
 * getDeptDetailList, getDeptInfo and getLocalDeptInfo take one result and time out after 60,000
 * ms, and getDeptInfo falls back to the cache lookup when the server path fails.
 */
package com.zallavo.sdk.wrapper.org;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.api.EGetOrgType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.org.model.HideableItem;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 部门、部门成员、部门子部门、与当前用户相关的部门
 */
@SuppressLint("CheckResult")
public class OrgServiceImpl extends BaseService implements OrgService {

    /**
     * 结果
     */
    private PublishRelay<KKResult> resultSubject = PublishRelay.create();

    /**
     * 跟部门发生改变的通知
     */
    private PublishRelay<KKDeptDetail> rootDeptChangeSubject = PublishRelay.create();

    /**
     * Forwards every KKResult posted as "request_result" into resultSubject, the one relay that
     * all pending requests share; the event name must match the one RemoteOrgService posts under.
     * A bus error goes to ErrorConsumer and, under the Rx contract, ends this subscription.
     */
    @Override
    protected void bindMPEvent() {
        MPBus.get().toObservable("request_result", KKResult.class)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult o) throws Exception {
                        handleResult(o);
                    }

                    public void handleResult(KKResult t) {
                        Logger.d("REQUEST_RESULT: " + t.getTransId());
                        resultSubject.accept(t);
                    }
                }, new ErrorConsumer("OrgServiceImpl"));
    }

    /**
     * Maps each IBinder the interprocess layer emits to an OrgAidl through asInterface, which
     * returns the Stub itself in-process or a Proxy otherwise; every method here passes
     * OrgAidl.class as the filter.
     */
    public Observable<OrgAidl> service(final Class classFilter) {
        return KKSdk.getInstance().getInterprocess().getBinderRx(classFilter)
                .map(new Function<IBinder, OrgAidl>() {
                    @Override
                    public OrgAidl apply(IBinder iBinder) throws Exception {
                        return OrgAidl.OrgAidlStub.asInterface(iBinder);
                    }
                });
    }

    @Override
    public Observable<KKDeptDetail> getLocalDeptDetail(final long cid, final int did) {
        Logger.d("getLocalDeptDetail: cid " + cid + " did " + did);
        // Calls the synchronous binder lookup once for each OrgAidl emitted; a RemoteException is
        // printed and turned into an error of the returned stream.
        return service(OrgAidl.class).flatMap(new Function<OrgAidl, ObservableSource<KKDeptDetail>>() {
            @Override
            public ObservableSource<KKDeptDetail> apply(OrgAidl aidl) throws Exception {
                try {
                    return Observable.just(aidl.getLocalDeptDetail(cid, did));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKDeptDetail> getCacheAndNetDeptDetail(long cid, int did) {
        // Subscription happens on an io thread, so both requests start off the caller's thread,
        // and items are delivered on the main thread.
        Logger.d("getCacheAndNetDeptDetail: cid " + cid + " did " + did);
        // merge subscribes to both sources at once and passes each item on as it arrives, so a
        // subscriber can receive two details, the local one and the server one, in arrival order.
        return Observable.merge(getLocalDeptDetail(cid, did), getDeptDetailList(cid, did)).map(new Function<KKDeptDetail, KKDeptDetail>() {
            @Override
            public KKDeptDetail apply(KKDeptDetail deptDetail) throws Exception {
                // rmHideItem edits the lists inside the emitted object in place, so the same
                // KKDeptDetail loses its hidden sub-departments and members for everyone holding
                // it.
                rmHideItem(deptDetail.getVSubDept());
                rmHideItem(deptDetail.getVDeptMember());
                return deptDetail;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKDeptDetail> getDeptDetailList(final long cid, final int did) {
        // A fresh id per call ties the later KKResult to this request, so concurrent calls do not
        // pick up each other's results.
        final String transId = StringUtils.randomUuidNoDashes();
        // Logs at error level, with the full stack trace of the caller, on every call.
        Logger.e("getDeptDetailList: cid " + cid + " did " + did + " transId " + transId + " caller = " + Log.getStackTraceString(new Exception("getDeptDetailList")));

        // combineLatest subscribes to its sources in order, so the result filter, listed first, is
        // already listening when the request is sent. A result that arrived before the filter
        // subscribed would be lost, because a PublishRelay does not replay.
        return Observable.combineLatest(
                resultSubject.filter(new Predicate<KKResult>() {
                    // Passes only results whose transId equals this call's id.
                    @Override
                    public boolean test(KKResult result) throws Exception {
                        return isSameTrans(result);
                    }

                    public boolean isSameTrans(KKResult result) {
                        return TextUtils.equals(result.getTransId(), transId);
                    }
                }),
                service(OrgAidl.class)
                        .map(new Function<OrgAidl, Boolean>() {
                            // Sends the request with a 60,000 ms timeout and the server-fetch type
                            // ordinal, then emits true only to tell combineLatest the request went
                            // out. A RemoteException is printed and still emits true, so the
                            // stream then waits for a result until the timeout.
                            @Override
                            public Boolean apply(OrgAidl aidl) throws Exception {
                                try {
                                    aidl.getDeptDetail(transId, cid, did, 60 * 1000, EGetOrgType.EGETORGTYPEFROMSRV.ordinal());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, Object>() {
                    // combineLatest waits until both sources have emitted once; the combiner then
                    // drops the Boolean and passes the KKResult on.
                    @Override
                    public Object apply(KKResult result, Boolean aBoolean) throws Exception {
                        return combine(aBoolean, result);
                    }

                    public KKResult combine(Boolean aBoolean, KKResult result) throws Exception {
                        return result;
                    }
                }
        ).flatMap(new Function<Object, ObservableSource<KKDeptDetail>>() {
            // take(1) ends the stream after the first matching result, and the timeout raises a
            // TimeoutException if none arrives within 60,000 ms of subscribing.
            @Override
            public ObservableSource<KKDeptDetail> apply(Object o) throws Exception {
                return toDeptDetail((KKResult) o);
            }

            // Error code 0 yields the result's data as a KKDeptDetail; any other code, such as 5,
            // becomes a ResponseThrowable carrying 5.
            public Observable<KKDeptDetail> toDeptDetail(KKResult result) throws Exception {
                Logger.d("getDeptDetailList: errcode " + result.getErrCode());
                if (result.getErrCode() == 0)
                    return Observable.just((KKDeptDetail) result.getData());
                else
                    return Observable.error(new ExceptionHandle.ResponseThrowable("error", result.getErrCode()));
            }
        }).take(1).timeout(60 * 1000, TimeUnit.MILLISECONDS)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends KKDeptDetail>>() {
                    // Passes each error on unchanged, so a timeout or a non-zero code reaches the
                    // subscriber as an error.
                    @Override
                    public ObservableSource<? extends KKDeptDetail> apply(Throwable throwable) throws Exception {
                        return onError(throwable);
                    }

                    public ObservableSource<? extends KKDeptDetail> onError(Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Collects hidden items first and removes them afterwards, because removing inside the
     * for-each loop would throw ConcurrentModificationException. The list passed in is modified,
     * so it must support removal; for example, [a, b(hidden), c] becomes [a, c].
     */
    private <T extends HideableItem> void rmHideItem(List<T> list) {
        List<T> tobeRemoved = new ArrayList<>();
        for (T t : list) {
            if (t.isHide()) {
                tobeRemoved.add(t);
            }
        }
        list.removeAll(tobeRemoved);
    }

    @Override
    public Observable<KKDept> getDeptInfo(final long cid, final int did) {
        // Asks the server for one department, and a failed answer, a timeout or any other error
        // falls back to getLocalDeptInfo, which may itself complete without an item; the stream
        // therefore emits at most one KKDept.
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                resultSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult result) throws Exception {
                        return isSameTrans(result);
                    }

                    public boolean isSameTrans(KKResult result) {
                        return TextUtils.equals(result.getTransId(), transId);
                    }
                }),
                service(OrgAidl.class)
                        .map(new Function<OrgAidl, Boolean>() {
                            // As in getDeptDetailList, a RemoteException is only printed, which
                            // leaves the timeout to end the wait.
                            @Override
                            public Boolean apply(OrgAidl aidl) throws Exception {
                                try {
                                    // Note the argument order here: the timeout comes before
                                    // the type ordinal, as in getLocalDeptInfo. Both go into
                                    // the same time_out and eget_type parameters of the
                                    // remote method.
                                    aidl.getDeptInfo(transId, cid, did, 60 * 1000, EGetOrgType.EGETORGTYPEFROMSRV.ordinal());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, Object>() {
                    @Override
                    public Object apply(KKResult result, Boolean aBoolean) throws Exception {
                        return combine(aBoolean, result);
                    }

                    public KKResult combine(Boolean aBoolean, KKResult result) throws Exception {
                        return result;
                    }
                }
        ).flatMap(new Function<Object, ObservableSource<KKDept>>() {
            @Override
            public ObservableSource<KKDept> apply(Object o) throws Exception {
                return toDeptInfo((KKResult) o);
            }

            // Success is decided here by isbSuccess, not by the error code, and on failure the
            // cache result takes the place of the server one.
            public Observable<KKDept> toDeptInfo(KKResult result) throws Exception {
                if (result.isbSuccess())
                    return Observable.just((KKDept) result.getData());
                else return getLocalDeptInfo(cid, did);
            }

        }).timeout(60 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .take(1)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends KKDept>>() {
                    // Any error, including the 60,000 ms timeout, is replaced by the cache lookup,
                    // so no error from the server path reaches subscribers; the subscription
                    // itself starts on a new thread.
                    @Override
                    public ObservableSource<? extends KKDept> apply(Throwable throwable) throws Exception {
                        return fallbackToLocal(throwable);
                    }

                    public Observable<? extends KKDept> fallbackToLocal(Throwable throwable) throws Exception {
                        return getLocalDeptInfo(cid, did);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<KKDept>> getDeptInfos(final long cid, final List<Integer> idList) {
        // A null or empty idList emits an empty list at once without touching the binder.
        if (idList == null || idList.isEmpty()) {
            return Observable.just(new ArrayList<KKDept>());
        }
        // flatMap runs the lookups concurrently and merges them, so the list follows completion
        // order rather than idList order, and an id whose lookup completes empty leaves no entry.
        // For example, ids [3, 7] where 7 is neither returned by the server nor cached give a list
        // with one department.
        return Observable.fromIterable(idList)
                .flatMap(new Function<Integer, ObservableSource<KKDept>>() {
                    @Override
                    public ObservableSource<KKDept> apply(Integer did) throws Exception {
                        return fetchDeptInfo(did);
                    }

                    public ObservableSource<KKDept> fetchDeptInfo(Integer did) throws Exception {
                        return getDeptInfo(cid, did);
                    }
                })
                .toList().toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKDept> getLocalDeptInfo(final long cid, final int did) {
        // The request uses the cache type and a fresh id; there is no observeOn here, so the
        // delivery thread is left to the callers.
        final String transId = StringUtils.randomUuidNoDashes();
        // Only successful results pass the filter. A cache miss or failure therefore never emits,
        // and the stream completes empty after the timeout.
        return Observable.combineLatest(
                resultSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult result) throws Exception {
                        return isSameTrans(result);
                    }

                    public boolean isSameTrans(KKResult result) {
                        return TextUtils.equals(result.getTransId(), transId) && result.isbSuccess();
                    }
                }),
                service(OrgAidl.class)
                        .map(new Function<OrgAidl, OrgAidl>() {
                            // Emits the OrgAidl itself only to satisfy combineLatest, and the
                            // combiner ignores it.
                            @Override
                            public OrgAidl apply(OrgAidl aidl) throws Exception {
                                // Here the RemoteException is rethrown, so a failed binder call
                                // ends this stream with an error instead of waiting for the
                                // timeout.
                                try {
                                    aidl.getDeptInfo(transId, cid, did, 60 * 1000, EGetOrgType.EGETORGTYPEFROMCACHE.ordinal());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw e;
                                }
                                return aidl;
                            }
                        }),
                new BiFunction<KKResult, OrgAidl, KKDept>() {
                    @Override
                    public KKDept apply(KKResult result, OrgAidl orgAidl) throws Exception {
                        return toDept(orgAidl, result);
                    }

                    // Only successful results reach this cast, and those are the results
                    // RemoteOrgService fills with data.
                    public KKDept toDept(OrgAidl orgAidl, KKResult result) throws Exception {
                        return (KKDept) result.getData();
                    }

                }
        ).take(1).timeout(60 * 1000, TimeUnit.MILLISECONDS, Observable.<KKDept>empty());
    }

    @Override
    public Observable<List<KKDept>> getLocalDeptInfos(final long cid, final List<Integer> idList) {
        if (idList == null || idList.isEmpty()) {
            return Observable.just(new ArrayList<KKDept>());
        }
        // toList emits only after every inner stream has completed. getLocalDeptInfo completes
        // after one result or its timeout, so the list is always emitted.
        return Observable.fromIterable(idList)
                .flatMap(new Function<Integer, ObservableSource<KKDept>>() {
                    // No server request is made here, and a RemoteException in any single lookup
                    // fails the whole list.
                    @Override
                    public ObservableSource<KKDept> apply(Integer did) throws Exception {
                        return fetchDeptInfo(did);
                    }

                    public ObservableSource<KKDept> fetchDeptInfo(Integer did) throws Exception {
                        return getLocalDeptInfo(cid, did);
                    }
                })
                .toList().toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onLoginOver(boolean success) {
        super.onLoginOver(success);
        KKClient.getService(AuthService.class).getCid();
    }

    @Override
    public Observable<KKDeptDetail> getRootDeptChangeObservable() {
        return rootDeptChangeSubject;
    }

    @Override
    public Observable<KKDeptDetail> getLocalVisibleDeptDetail() {
        // The synchronous binder call runs inside map, so a RemoteException it throws becomes an
        // error of this stream.
        return service(OrgAidl.class)
                .map(new Function<OrgAidl, KKDeptDetail>() {
                    @Override
                    public KKDeptDetail apply(OrgAidl orgAidl) throws Exception {
                        return getLocalVisible(orgAidl);
                    }

                    public KKDeptDetail getLocalVisible(OrgAidl orgAidl) throws Exception {
                        return orgAidl.getLocalVisibleDeptDetail();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKDeptDetail> getServiceVisibleDeptDetail() {
        final String transId = StringUtils.randomUuidNoDashes();
        // A successful result yields its data, and a failed one falls back to
        // getLocalVisibleDeptDetail. With no take or timeout and with resultSubject never
        // completing, the stream stays open after its result until the subscriber disposes it, and
        // it never emits if no matching result arrives.
        return Observable.combineLatest(
                resultSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return isSameTrans(kkResult);
                    }

                    public boolean isSameTrans(KKResult result) throws Exception {
                        return transId.equals(result.getTransId());
                    }
                }).flatMap(new Function<KKResult, ObservableSource<KKDeptDetail>>() {
                    @Override
                    public ObservableSource<KKDeptDetail> apply(KKResult kkResult) throws Exception {
                        return fetchVisibleDeptDetail(kkResult);
                    }

                    public ObservableSource<KKDeptDetail> fetchVisibleDeptDetail(KKResult result) throws Exception {
                        if (result.isbSuccess()) {
                            return Observable.just((KKDeptDetail) result.getData());
                        } else {
                            return getLocalVisibleDeptDetail();
                        }
                    }
                }),
                service(OrgAidl.class).map(new Function<OrgAidl, Object>() {
                    @Override
                    public Object apply(OrgAidl orgAidl) throws Exception {
                        return requestVisibleDeptDetail(orgAidl);
                    }

                    // The request is sent without a try block, so a RemoteException ends the
                    // stream with an error; the empty string is only a non-null marker, since
                    // RxJava 2 forbids null items.
                    public Object requestVisibleDeptDetail(OrgAidl orgAidl) throws Exception {
                        orgAidl.getVisibleDeptDetail(transId);
                        return "";
                    }
                }),
                new BiFunction<KKDeptDetail, Object, KKDeptDetail>() {
                    @Override
                    public KKDeptDetail apply(KKDeptDetail kkDeptDetail, Object aBoolean) throws Exception {
                        return toDetail(aBoolean, kkDeptDetail);
                    }

                    // Keeps the detail and drops the marker.
                    public KKDeptDetail toDetail(Object aBoolean, KKDeptDetail kkDeptDetail) throws Exception {
                        return kkDeptDetail;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
