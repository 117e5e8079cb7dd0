/*
 * Keeps client-side corporate data for the logged-in user and for other corporations, fetching it
 * through the CorpRemote binder supplied by the interprocess layer. Request calls carry a random
 * transaction id, while their results arrive separately on MPBus topics and are pushed into
 * relays. getRemoteCorpInfo and getCorpPosList pair each request with the result that carries the
 * same id. Results fill shared state: the self corp, the position list, a per-cid info map and a
 * config array, which the synchronous getCache methods read back in whatever state it has reached.
 * onLoginOver starts the first loads, and onLogout clears only the configs.
 */
package com.zallavo.sdk.wrapper.corp;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpConfig;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.util.LRUHashMap;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.NoOpObserver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Subscriptions in this class drop the Disposable that subscribe returns, so the lint check for
 * unused results is silenced for the whole class.
 */
@SuppressLint("CheckResult")
public class CorpServiceImp extends BaseService implements CorpService {

    private static final String TAG = "CorpServiceImp";

    /**
     * Carries every corp_get_info result, whether it succeeded or failed; getRemoteCorpInfo and
     * getCorpObservable filter it for what they need.
     */
    private PublishRelay<KKResult> corpSubject = PublishRelay.create();
    /**
     * Only getSelfCorpInfo feeds this relay, so onCorpInfoChanger sees only the user's own
     * corporation.
     */
    private PublishRelay<KKCorpInfo> selfCorpSubject = PublishRelay.create();
    private PublishRelay<KKListResult> listSubject = PublishRelay.create();
    /**
     * This list instance is cleared and refilled in place and never replaced, so the list handed
     * out by getCachePosList reflects later loads.
     */
    private List<KKCorpPos> posList = new ArrayList<>();
    /**
     * Stays null until getSelfCorpInfo gets a successful result; the cached name and id getters
     * fall back to defaults while it is null.
     */
    private KKCorpInfo corpInfo;


    private PublishRelay<KKCorpInfo> corpInfoPublishRelay = PublishRelay.create();
    /**
     * Keyed by cid. It can hold a placeholder entry with cid 0 that getCacheCorpInfo put there,
     * and each get and put is synchronized.
     */
    private Map<Long, KKCorpInfo> corpInfoMap = Collections.synchronizedMap(new LRUHashMap<Long, KKCorpInfo>(100));
    /**
     * Filled only by corpCFG events and emptied on logout; getLocalCfg reads from it.
     */
    private LongSparseArray<KKCorpConfig> cfgList = new LongSparseArray<>();

    public CorpServiceImp() {
        Logger.logDebug(TAG, "CorpServiceImp() called");
    }

    @Override
    protected void bindMPEvent() {
        MPBus.get().toObservable("corp_get_info", KKResult.class).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                KKCorpInfo data = (KKCorpInfo) kkResult.getData();
                // A success goes through addCacheAndNotify, which skips null data and cid 0.
                if (kkResult.isbSuccess()) {
                    //更新数据
                    addCacheAndNotify(data);
                } else if (data != null && !data.isEmpty()) {
                    //缓存的是空数据时删除
                    KKCorpInfo cached = corpInfoMap.get(data.getmUCid());
                    // On failure, an empty placeholder for that cid is dropped, so the next
                    // getCacheCorpInfo call inserts a fresh one and asks again instead of
                    // returning the stale placeholder.
                    if (cached != null && cached.isEmpty()) {
                        corpInfoMap.remove(data.getmUCid());
                    }
                }
                // Forwarding happens after the cache update, so subscribers to corpSubject find
                // the map already changed.
                corpSubject.accept(kkResult);
            }
        }, new ErrorConsumer(TAG));
        MPBus.get().toObservable("request_list_result", KKListResult.class).subscribe(listSubject, new ErrorConsumer(TAG));
        MPBus.get().toObservable("corpCFG", KKCorpConfig.class).subscribe(new Consumer<KKCorpConfig>() {
            @Override
            public void accept(KKCorpConfig corpConfig) throws Exception {
                // A later config for the same cid replaces the earlier one.
                cfgList.put(corpConfig.getCid(), corpConfig);
            }
        }, new ErrorConsumer(TAG));
    }


    public Observable<CorpRemote> service(Class aClass) {
        return KKSdk.getInstance().getInterprocess().getBinderRx(aClass)
                .map(new Function<IBinder, CorpRemote>() {
                    @Override
                    public CorpRemote apply(IBinder iBinder) throws
                            Exception {
                        // asInterface returns the local stub when the binder lives in this
                        // process, and a proxy otherwise.
                        return CorpRemote.CorpRemoteStub.asInterface(iBinder);
                    }
                });
    }

    @Override
    public Observable<KKCorpInfo> getSelfCorpInfo() {
        // The cid is read when this method is called, not when the returned stream is subscribed.
        long cid = KKClient.getService(AuthService.class).getCid();
        Logger.logDebug(TAG, "getSelfCorpInfo cid:" + cid);
        return getRemoteCorpInfo(cid)
                .map(new Function<KKCorpInfo, KKCorpInfo>() {
                    @Override
                    public KKCorpInfo apply(KKCorpInfo kkCorpInfo) throws Exception {
                        // The self corp is stored and published before observeOn, so this runs on
                        // the thread that delivered the result, not on the main thread.
                        corpInfo = kkCorpInfo;
                        selfCorpSubject.accept(corpInfo);
                        return kkCorpInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<KKCorpInfo> getLocalSelfCorpInfo() {
        long cid = KKClient.getService(AuthService.class).getCid();
        Logger.logDebug(TAG, "getLocalSelfCorpInfo cid:" + cid);
        return getLocalCorpInfo(cid)
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<KKCorpInfo> getLocalCorpInfo(final long cid) {
        return service(CorpRemote.class)
                .map(new Function<CorpRemote, KKCorpInfo>() {
                    @Override
                    public KKCorpInfo apply(CorpRemote corpRemote) throws Exception {
                        return corpRemote.getLocalCorpInfo(cid);
                    }
                });
    }

    @Override
    public Observable<List<KKCorpPos>> getLocalCorpPosList(final long cid) {
        return service(CorpRemote.class)
                .map(new Function<CorpRemote, List<KKCorpPos>>() {
                    @Override
                    public List<KKCorpPos> apply(CorpRemote corpRemote) throws Exception {
                        // The remote side answers from local data only; no MPBus result is
                        // involved.
                        return corpRemote.getLocalCorpPosList(cid);
                    }
                })
                .map(new Function<List<KKCorpPos>, List<KKCorpPos>>() {
                    @Override
                    public List<KKCorpPos> apply(List<KKCorpPos> kkCorpPos) throws Exception {
                        // The shared list is replaced in place rather than merged.
                        posList.clear();
                        posList.addAll(kkCorpPos);
                        return kkCorpPos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getCacheSelfCorpName() {
        if (corpInfo == null) {
            // This fixed name is returned until getSelfCorpInfo has stored a corporation.
            return "default dept";
        } else {
            return corpInfo.getmSName();
        }
    }

    @Override
    public List<KKCorpPos> getCachePosList() {
        return posList;
    }

    @Override
    public KKCorpPos getPosById(int id) {
        // Linear search by position id. It returns null when the list has not been loaded yet or
        // when no position matches.
        for (KKCorpPos kkCorpPos : posList) {
            if (id == kkCorpPos.getmUPosId()) {
                return kkCorpPos;
            }
        }
        return null;
    }

    @Override
    public Observable<List<KKCorpPos>> getCorpPosList(final long cid) {
        // Each call makes a new id, so the filter below only accepts the list result for this
        // request.
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.zip(service(CorpRemote.class).map(new Function<CorpRemote, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(CorpRemote corpRemote) throws
                            Exception {
                        try {
                            corpRemote.requestCorpPosList(transId, cid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(true);
                    }
                }), listSubject.filter(new Predicate<KKListResult>() {
                    @Override
                    public boolean test(KKListResult kkListResult) throws
                            Exception {
                        return TextUtils.equals(kkListResult.getTransId(), transId);
                    }
                }),
                new BiFunction<Observable<Boolean>, KKListResult, List<KKCorpPos>>() {

                    @Override
                    public List<KKCorpPos> apply(Observable<Boolean> aBoolean, KKListResult kkCorpPos) throws
                            Exception {
                        // The shared position list is refilled before the new list is handed on.
                        posList.clear();
                        posList.addAll(kkCorpPos.getDatas());
                        return kkCorpPos.getDatas();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public long getCacheSelfCorpId() {
        if (corpInfo == null) {
            // 0 stands in for the cid while no self corp has been stored.
            return 0;
        } else {
            return corpInfo.getmUCid();
        }
    }

    @Override
    public KKCorpInfo getCacheSelfCorp() {
        return corpInfo;
    }

    @Override
    public KKCorpConfig getLocalCfg(final long cid) {
        KKCorpConfig kkCorpConfig = cfgList.get(cid);
        // On a miss, the config load is only started, and this call still returns null. The config
        // arrives later through the corpCFG topic, and a later call finds it; every call made
        // while it is still missing sends another load request.
        if (kkCorpConfig == null) {
            service(CorpRemote.class).subscribe(new Consumer<CorpRemote>(){

                @Override
                public void accept(CorpRemote corpRemote) throws Exception {
                    try {
                        corpRemote.loadCorpConfig(cid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return kkCorpConfig;
    }

    @Override
    public Observable<KKCorpInfo> getCorpInfo(long l) {
        return getRemoteCorpInfo(l);
    }

    private void loadCorpInfoAndNotify(final long cid) {
        service(CorpRemote.class)
                .subscribe(new Consumer<CorpRemote>() {
                    @Override
                    public void accept(CorpRemote corpRemote) throws Exception {
                        try {
                            // Local data is tried first; the remote request is sent only when the
                            // local copy is missing or empty.
                            KKCorpInfo localCorpInfo = corpRemote.getLocalCorpInfo(cid);
                            if (localCorpInfo == null || localCorpInfo.isEmpty()) {
                                // A fresh UUID is passed, but it is not kept, so nothing here
                                // waits for that reply.
                                corpRemote.requestCorpInfoSync(UUID.randomUUID().toString(), cid);
                            } else {
                                addCacheAndNotify(localCorpInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addCacheAndNotify(KKCorpInfo corpInfo) {
        // Placeholder entries made by getCacheCorpInfo have cid 0, so this guard keeps them from
        // being cached or published as real data.
        if (corpInfo==null || corpInfo.getmUCid() == 0){
            return;
        }
        corpInfoMap.put(corpInfo.getmUCid(), corpInfo);
        corpInfoPublishRelay.accept(corpInfo);
    }

    @Override
    public Observable<KKCorpInfo> getCorpObservable() {
        return corpSubject.filter(new Predicate<KKResult>() {
            @Override
            public boolean test(KKResult kkResult) throws Exception {
                return kkResult.isbSuccess();
            }
        }).map(new Function<KKResult, KKCorpInfo>() {
            @Override
            public KKCorpInfo apply(KKResult kkResult) throws Exception {
                return (KKCorpInfo) kkResult.getData();
            }
        });
    }

    @Override
    public Observable<List<KKCorpInfo>> getCorpInfoList(List<Long> cids) {
        // flatMap merges the per-cid streams, so the list follows the order in which replies
        // arrive, not the order of cids. toList emits only once every inner stream has completed,
        // and a cid whose reply failed is left out of the list.
        return Observable.fromIterable(cids).flatMap(new Function<Long, ObservableSource<KKCorpInfo>>() {
            @Override
            public ObservableSource<KKCorpInfo> apply(Long aLong) throws Exception {
                return getCorpInfo(aLong);
            }
        }).toList().toObservable();
    }

    /**
     * 仅从服务器获取
     *
     * @param cid
     * @return
     */
    private Observable<KKCorpInfo> getRemoteCorpInfo(final long cid) {
        final String transId = StringUtils.randomUuidNoDashes();
        // zip pairs the service's first emission, which sends the request, with the first
        // successful result carrying this transId.
        return Observable.zip(service(CorpRemote.class).map(new Function<CorpRemote, Boolean>() {
                    @Override
                    public Boolean apply(CorpRemote corpRemote) throws Exception {
                        try {
                            corpRemote.requestCorpInfo(transId, cid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }), corpSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult result) throws
                            Exception {
                        Logger.logDebug(TAG, "getRemoteCorpInfo:" + result);
                        return TextUtils.equals(transId, result.getTransId()) && result.isbSuccess();
                    }
                }),
                new BiFunction<Boolean, KKResult, KKCorpInfo>() {

                    @Override
                    public KKCorpInfo apply(Boolean aBoolean, KKResult kkResult) throws
                            Exception {
                        // The data of a successful corp_get_info result is expected to be a
                        // KKCorpInfo.
                        return (KKCorpInfo) kkResult.getData();
                    }
                })
                .takeUntil(corpSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult result) throws Exception {
                        // A failed reply for this transId completes the request without an item.
                        return TextUtils.equals(transId, result.getTransId()) && !result.isbSuccess();
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onLoginOver(boolean isSyncOver) {
        super.onLoginOver(isSyncOver);
        long cid = KKClient.getService(AuthService.class).getCid();
        if (isSyncOver) {
            // The config is requested only once syncing has finished.
            getLocalCfg(cid);
        }
        // take(1) ends the stream after the first result, so the zip does not keep listening to
        // corpSubject.
        getSelfCorpInfo().take(1).subscribe(new NoOpObserver<KKCorpInfo>());
        getLocalCorpPosList(cid).subscribe(new NoOpObserver<List<KKCorpPos>>());
        // The local and remote position loads both refill posList, and whichever finishes last
        // decides its contents.
        getCorpPosList(cid).subscribe(new NoOpObserver<List<KKCorpPos>>());
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Only configs are cleared; the self corp, the position list and the info map keep their
        // values across logout.
        cfgList.clear();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public Flowable<KKCorpInfo> onCorpInfoChanger() {
        // BUFFER keeps every self-corp update for a subscriber that is slow to consume them, so
        // none are dropped.
        return selfCorpSubject.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKCorpInfo> onUserCorpInfoChanger() {
        return corpInfoPublishRelay.toFlowable(BackpressureStrategy.BUFFER).toObservable()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public KKCorpInfo getCacheCorpInfo(long l) {
        KKCorpInfo kkCorpInfo = corpInfoMap.get(l);
        if (kkCorpInfo == null) {
            //标记为空的数据，当真正的企业数据读取之后就不再返回空
            KKCorpInfo empty = new KKCorpInfo(0, "");
            // Example: the first call for cid 42 stores an empty KKCorpInfo with cid 0, starts the
            // load and returns null. Calls made before the load finishes get that placeholder back
            // rather than null, and once the real data arrives, addCacheAndNotify replaces it.
            corpInfoMap.put(l, empty);
            loadCorpInfoAndNotify(l);
        } else {
            return kkCorpInfo;
        }
        return  null;
    }

    /**
     * 从联系人中获取用户的组织信息
     *
     * @param cid
     * @return
     */
    private Observable<KKUserCorp> getUserCorp(long cid) {
        UserService userService = KKClient.getService(UserService.class);
        // The cached entry from UserService is used when present; otherwise one lookup is made for
        // this single cid.
        KKUserCorp cacheUserCorp = userService.getCacheUserCorp(cid);
        if (cacheUserCorp == null) {
            return userService.getUserCorp(0, new long[]{cid})
                    .flatMap(new Function<List<KKUserCorp>, ObservableSource<KKUserCorp>>() {
                        @Override
                        public ObservableSource<KKUserCorp> apply(List<KKUserCorp> kkUserCorps) throws
                                Exception {
                            // Only the first element of the response is used, and an empty
                            // response completes the stream without an item.
                            if (kkUserCorps.size() > 0) {
                                return Observable.just(kkUserCorps.get(0));
                            }
                            return Observable.empty();
                        }
                    });
        } else {
            return Observable.just(cacheUserCorp);
        }
    }

}
