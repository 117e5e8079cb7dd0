/*
 * Keeps client-side caches of user info, user status and user corps, filled by answers from a
 * remote IRemoteUserService reached through a binder. Most request methods create a transaction ID
 * and subscribe to the relay for that kind of answer, filtered by the ID. They then make the
 * binder call in service().map and join the two with combineLatest or zip. bindMPEvent routes each
 * MPBus topic into its relay and updates the caches on the way. Synchronous getters read the
 * caches and, on a miss, start a background request and return null or a placeholder, so later
 * reads find the answer. The current user's uid, info and detail follow AuthService and the
 * relays, and are reset on logout.
 */
package com.zallavo.sdk.wrapper.uinfo;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.api.EGetOrgType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCorpHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserCustomSettingHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserDeptListHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KKUserStatusHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KResetHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserDetailHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserUpdateResHolder;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KickOtherClientUserHolder;
import com.zallavo.util.ArrayUtils;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.LRUHashMap;
import com.zallavo.util.NoOpObserver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Instance state is shared between the request methods and the MPBus subscriptions made in
 * bindMPEvent. That method is the only code that feeds the transaction-matched answer relays, so a
 * request waiting on one of them gets nothing until it has run. The lifecycle overrides
 * onLoadData, onLoginOver and onLogout set, refresh and clear the self uid and the caches.
 */
@SuppressLint("UseSparseArrays")
public class UserServiceImpl extends BaseService implements UserService {

    private static final String TAG = "UserServiceImpl";

    /**
     * Holds either real infos or isNull placeholders, as addUInfo2Cache decides.
     * Collections.synchronizedMap guards single calls only; iterating its views requires holding
     * the map's lock, as updateExtContactUsers does.
     */
    private Map<Long, KKUserInfo> uInfoCache = Collections.synchronizedMap(new LRUHashMap<Long, KKUserInfo>(100));
    /**
     * updateUserStatus seeds this with KKUserStatus(uid) placeholders, and the user_status handler
     * replaces an entry only when the reported status value differs from the cached one.
     */
    private Map<Long, KKUserStatus> uStatusCache = Collections.synchronizedMap(new LRUHashMap<Long, KKUserStatus>(100));
    /**
     * An empty corp from KKUserCorp.createEmptyUserCorp marks a request already sent by
     * getCacheUserCorp; addCacheUserCorp stores real corps only when their cid is positive.
     */
    private ConcurrentHashMap<Long, KKUserCorp> useCorpMap = new ConcurrentHashMap<>();

    /**
     * Emits when addUInfo2Cache sees a real info that differs from the cached one, and when
     * updateUserInfoField succeeds. As a BehaviorRelay it replays its latest info to each new
     * subscriber, which lets getUserInfo catch an answer that arrived just before it subscribed.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<KKUserInfo> uInfoRefreshRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    /**
     * The answer relays from here on are fed only by bindMPEvent. BehaviorRelays replay their
     * latest holder to new subscribers, so every consumer filters on its own transaction ID to
     * skip answers meant for earlier requests.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<KUserInfoEventHolder> uInfoListRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    private com.jakewharton.rxrelay2.BehaviorRelay<KUserUpdateResHolder> uInfoUpdateRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    private com.jakewharton.rxrelay2.BehaviorRelay<KUserDetailHolder> uInfoDetailDelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    private com.jakewharton.rxrelay2.BehaviorRelay<KKUserDeptListHolder> uInfoDeptOrderRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    /**
     * PublishRelays deliver only to current subscribers. Request methods pass the filtered relay
     * as the first source of combineLatest or zip, which subscribe their sources in order, so the
     * listener is attached before the binder call in service().map runs.
     */
    private PublishRelay<KResetHolder> resetHolderPublishRelay = PublishRelay.create();
    /**
     * Carries whether any local ext contact is flagged new. It is a BehaviorRelay despite its
     * name, so a late subscriber gets the last flag at once.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<Boolean> extContactChangePublishRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    private PublishRelay<KResetHolder> extContactAddPublishRelay = PublishRelay.create();
    private PublishRelay<KResetHolder> extContactRemovePublishRelay = PublishRelay.create();
    private PublishRelay<KKUserCustomSettingHolder> customSettingPublishRelay = PublishRelay.create();
    private PublishRelay<KickOtherClientUserHolder> kickOtherClientUserHolderRelay = PublishRelay.create();
    private PublishRelay<KKUserStatusHolder> userStatusListHolderRelay = PublishRelay.create();
    private PublishRelay<KKUserStatus> userStatusRelay = PublishRelay.create();
    private PublishRelay<KKUserCorpHolder> userCorpsRelay = PublishRelay.create();
    private PublishRelay<KKUserCorp> userCorpRelay = PublishRelay.create();

    /**
     * Per uid, the time in milliseconds when getCachedUserInfo last re-requested a placeholder
     * entry; used to allow at most one such request per 3000 ms.
     */
    private Map<Long, Long> isNullTimeMap = new ConcurrentHashMap<>();
    /**
     * 0 after logout; set in onLoadData, onLoginOver and the uid-change subscription, and read
     * each time the self-tracking filters in bindMPEvent see an emission.
     */
    private long mUid;
    /**
     * Replaced by each refresh-relay emission whose uid is mUid, and reset to an empty KKUserInfo
     * rather than null on logout.
     */
    private KKUserInfo selfInfo = new KKUserInfo();
    /**
     * Null until a detail holder for mUid arrives through uInfoDetailDelay; onLogout sets it to an
     * empty KKUserDetailInfo.
     */
    private KKUserDetailInfo selfDetailInfo;


    /**
     * Main-thread view of the new-contact flag, set by getLocalExtContact and cleared by
     * setLocalContactReaded.
     */
    @Override
    public Observable<Boolean> getExtContactChangeObservable() {
        return extContactChangePublishRelay.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends resetPwd with type 1, the password and an empty second string, then emits the errcode
     * of the on_reset holder with the same transID. take(1) ends the stream after that first
     * answer.
     */
    @Override
    public Observable<Integer> verifyPassword(final String password) {
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(resetHolderPublishRelay.filter(new Predicate<KResetHolder>() {
            @Override
            public boolean test(KResetHolder holder) throws Exception {
                return transID.equals(holder.getTransID());
            }
        }).map(new Function<KResetHolder, Integer>() {
            @Override
            public Integer apply(KResetHolder resetHolder) throws Exception {
                return resetHolder.getErrcode();
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    // A RemoteException is only printed; the Observable then emits only if an
                    // on_reset holder with this transID still arrives, since nothing here times
                    // out.
                    userService.resetPwd(transID, password, "", 1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<Integer, Boolean, Integer>() {
            @Override
            public Integer apply(@NonNull Integer integer, @NonNull Boolean aBoolean) throws Exception {
                // The Boolean from the service branch only gates the result: combineLatest emits
                // once the holder and the finished call have each produced a value.
                return integer;
            }
        }).observeOn(AndroidSchedulers.mainThread()).take(1);
    }

    /**
     * Same flow as verifyPassword, sending the old and new passwords. forceReset picks reset type
     * 3 instead of 2, e.g. forceReset=true sends resetPwd(transID, oldPassword, newPassword, 3).
     */
    @Override
    public Observable<Integer> changePassword(final String oldPassword, final String newPassword, final boolean forceReset) {
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(resetHolderPublishRelay.filter(new Predicate<KResetHolder>() {
            @Override
            public boolean test(KResetHolder holder) throws Exception {
                return transID.equals(holder.getTransID());
            }
        }).map(new Function<KResetHolder, Integer>() {
            @Override
            public Integer apply(KResetHolder resetHolder) throws Exception {
                return resetHolder.getErrcode();
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    int resetType = forceReset ? 3 : 2;
                    userService.resetPwd(transID, oldPassword, newPassword, resetType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<Integer, Boolean, Integer>() {
            @Override
            public Integer apply(@NonNull Integer integer, @NonNull Boolean aBoolean) throws Exception {
                return integer;
            }
        }).observeOn(AndroidSchedulers.mainThread()).take(1);
    }

    /**
     * Non-blocking read that returns the cached info, or null while a fetch is pending. A miss
     * calls getRemoteUserInfo, which stores a placeholder when the answer is empty. The next call
     * then lands in the isNull branch, which is rate-limited, instead of requesting again.
     */
    @Nullable
    @Override
    public KKUserInfo getCachedUserInfo(long uid) {
        // Uids of 0 or below return null with no remote call.
        if (uid <= 0) {
            return null;
        }
        KKUserInfo kkUserInfo = uInfoCache.get(uid);
        // The entry appears only after the asynchronous read in getRemoteUserInfo completes, so
        // this first call always returns null.
        if (kkUserInfo == null) {
            getRemoteUserInfo(uid);
        } else if (kkUserInfo.isNull()) {
            long lastUpdateTime = 0;
            // lastUpdateTime stays 0 for a uid never re-requested, so the interval is the whole
            // current epoch time and the first check passes.
            if (isNullTimeMap.get(uid) != null) {
                lastUpdateTime = isNullTimeMap.get(uid);
            }

            long intervalTime = System.currentTimeMillis() - lastUpdateTime;
            // Worked case: a placeholder re-requested at t=10000 ms and read again at t=11500
            // gives 1500, below 3000, so nothing is sent. A read at t=13000 gives 3000, so it
            // refetches and stores t=13000.
            if (intervalTime >= 3000) {
                getRemoteUserInfo(uid);
                isNullTimeMap.put(uid, System.currentTimeMillis());
            }
            // Callers never receive a placeholder; they see null whether or not a refetch was
            // started.
            return null;
        }
        return kkUserInfo;
    }

    /**
     * Pure cache read: unlike getCachedUserInfo it never starts a fetch, and returns null for
     * misses and placeholders alike.
     */
    @Override
    public KKUserInfo getMemoryCachedUserInfo(long uid) {
        KKUserInfo kkUserInfo = uInfoCache.get(uid);
        if (kkUserInfo == null || kkUserInfo.isNull()) {
            return null;
        }
        return kkUserInfo;
    }

    /**
     * Returns whichever object selfInfo holds now; the refresh relay replaces the field, so a
     * reference kept by a caller does not see later updates.
     */
    @Override
    public KKUserInfo getSelfUserInfo() {
        return selfInfo;
    }

    @Override
    public KKUserDetailInfo getSelfDetailInfo() {
        return selfDetailInfo;
    }

    /**
     * Two steps: it reads the remote side's local copy synchronously and caches it, then requests
     * an EGETORGTYPEFROMSRV fetch. That fetch's answer arrives later on get_userinfos and is
     * cached by bindMPEvent. The subscription is not kept, and the fresh transaction ID is one no
     * caller waits on.
     */
    @SuppressLint("CheckResult")
    private void getRemoteUserInfo(final long uid) {
        Logger.i(TAG, "getRemoteUserInfo() called with: uid = [" + uid + "]");
        service().subscribe(new Consumer<IRemoteUserService>() {

            @Override
            public void accept(IRemoteUserService userService) {
                try {
                    // A null result is ignored by addUInfo2Cache. A placeholder result is what
                    // keeps getCachedUserInfo from requesting again on every read.
                    KKUserInfo userInfo = userService.getLocalUserInfo(uid);
                    Logger.i(TAG, "getRemoteUserInfo result:" + userInfo);
                    addUInfo2Cache(userInfo);
                    // Both calls share one try block, so if the local read throws, this request is
                    // skipped too.
                    userService.getUserInfoByType(StringUtils.randomUuidNoDashes(), new long[]{uid}, EGetOrgType.EGETORGTYPEFROMSRV.ordinal());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The old entry is read before any write, so the comparison below sees the previous value. As
     * a result a placeholder never overwrites real info, so an empty answer leaves the last real
     * entry in place. Under the equals contract equals(null) is false, so a user's first real info
     * always reaches the refresh relay.
     */
    private void addUInfo2Cache(@Nullable KKUserInfo userInfo) {
        if (userInfo == null) return;
        KKUserInfo uinfoFromCache = uInfoCache.get(userInfo.getmUlUid());
        //UInfo非空就缓存
        if (!userInfo.isNull()) {
            uInfoCache.put(userInfo.getmUlUid(), userInfo);
        }
        //如果即将存进去的是null,而cache中又是没有的话,那先存进去,防止循环获取
        if (userInfo.isNull() && uinfoFromCache == null) {
            uInfoCache.put(userInfo.getmUlUid(),userInfo);
        }
        //如果不是null,而且和cache中不一样的话,就刷新
        if (!userInfo.isNull() && !userInfo.equals(uinfoFromCache)) {
            uInfoRefreshRelay.accept(userInfo);
        }
    }

    /**
     * Resolves the user through getUserInfo. When the info has no positive cid, it asks
     * getUserCorp with cid 0 for that uid and copies the first corp's cid into the same info
     * object, which may be the instance held in uInfoCache.
     */
    private Observable<KKUserInfo> getUserInfoSetCidIfNeed(final long uid) {
        return getUserInfo(uid)
                .flatMap(new Function<KKUserInfo, ObservableSource<KKUserInfo>>() {
                    @Override
                    public ObservableSource<KKUserInfo> apply(@NonNull final KKUserInfo userInfo) throws Exception {
                        // RxJava 2 does not allow null emissions, so the cid is the test that
                        // decides: 0 or below triggers the corp lookup.
                        if (userInfo != null && userInfo.getmUCid() <= 0) {
                            return getUserCorp(0, new long[]{userInfo.getmUlUid()})
                                    .map(new Function<List<KKUserCorp>, KKUserInfo>() {
                                        @Override
                                        public KKUserInfo apply(@NonNull List<KKUserCorp> userCorps) throws Exception {
                                            // A null or empty corp list leaves the cid unchanged,
                                            // and the info is still emitted.
                                            if (userCorps != null && !userCorps.isEmpty()) {
                                                userInfo.setmUCid(userCorps.get(0).getmUCid());
                                            }
                                            return userInfo;
                                        }
                                    });

                        }
                        return Observable.just(userInfo);
                    }
                });
    }

    /**
     * A real cached entry is emitted at once. Otherwise a fetch starts and the result waits for
     * the first refresh-relay emission for this uid. Because the relay replays its latest value,
     * an answer that lands before subscription is still caught if no other uid was emitted in
     * between.
     */
    @Override
    public Observable<KKUserInfo> getUserInfo(long uid) {
        Logger.i(TAG, "getUserInfo() called with: uid = [" + uid + "]");

        KKUserInfo kkUserInfo = uInfoCache.get(uid);
        // The fetch runs when getUserInfo is called, not when the result is subscribed. A caller
        // that drops the Observable still triggers it, as the uid-change handler in bindMPEvent
        // does.
        if (kkUserInfo == null || kkUserInfo.isNull()) {
            getRemoteUserInfo(uid);
            return uInfoRefreshRelay
                    .filter(new Predicate<KKUserInfo>() {
                        @Override
                        public boolean test(@NonNull KKUserInfo userInfo) throws Exception {
                            return userInfo.getmUlUid() == uid;
                        }
                    })
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // A real cached entry is emitted as is, switching to the main thread, with no refresh
        // requested.
        return Observable.just(kkUserInfo)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget refresh of one uid; the answer reaches callers through the cache and the
     * refresh relay, not through a return value.
     */
    @Override
    public void updateUserInfo(long uid) {
        Logger.i(TAG, "updateUserInfo() called with: uid = [" + uid + "]");
        updateUserInfoList(ArrayUtils.toLongList(new long[]{uid}))
                .subscribe(new NoOpObserver<List<KKUserInfo>>());
    }

    /**
     * Requests an EGETORGTYPEFROMSRV fetch for all uids under one transaction ID. It emits the
     * list from the first get_userinfos holder with that ID, whose infos bindMPEvent has already
     * cached. An empty uid list is still sent.
     */
    @Override
    public Observable<List<KKUserInfo>> updateUserInfoList(final @NotNull List<Long> uids) {
        String uuid = StringUtils.randomUuidNoDashes();
        Logger.i(TAG, "updateUserInfoList() called with: uids = [" + uids + "] transID = " + uuid);

        return Observable.combineLatest(
                uInfoListRelay.filter(new Predicate<KUserInfoEventHolder>() {
                    @Override
                    public boolean test(@NonNull KUserInfoEventHolder eventHolder) throws Exception {
                        return TextUtils.equals(eventHolder.getsTransId(), uuid);
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(IRemoteUserService userService) throws Exception {
                        try {
                            userService.getUserInfoByType(uuid, ArrayUtils.toLongArray(uids),
                                    EGetOrgType.EGETORGTYPEFROMSRV.ordinal());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                new BiFunction<KUserInfoEventHolder, Boolean, List<KKUserInfo>>() {
                    @Override
                    public List<KKUserInfo> apply(@NonNull KUserInfoEventHolder eventHolder, @NonNull Boolean aBoolean)
                            throws Exception {
                        return eventHolder.getList();
                    }
                }
        ).take(1);
    }

    /**
     * Buffered main-thread stream of refresh-relay emissions with placeholders filtered out. A new
     * subscriber first receives the relay's latest info, which may be for any uid.
     */
    @Override
    public Flowable<KKUserInfo> observerUserInfoUpdated() {
        return uInfoRefreshRelay.filter(new Predicate<KKUserInfo>() {
            @Override
            public boolean test(KKUserInfo userInfo) throws Exception {
                return !userInfo.isNull();
            }
        }).toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the caller's transID and the binder's plain getUserInfo. With no take(1) it emits the
     * list of every get_userinfos holder with this transID for as long as it is subscribed. An
     * empty uid list returns an empty list with no remote call.
     */
    @Override
    public Observable<List<KKUserInfo>> getUserInfoList(final String transID,
                                               final @NotNull List<Long> uids) {
        Logger.i(TAG, "getUserInfoList() transID = [" + transID + "], uids = [" + uids + "]");

        if (uids.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        return Observable.combineLatest(
                uInfoListRelay.filter(new Predicate<KUserInfoEventHolder>() {
                    @Override
                    public boolean test(@NonNull KUserInfoEventHolder eventHolder) throws Exception {
                        return TextUtils.equals(eventHolder.getsTransId(), transID);
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(IRemoteUserService userService) throws Exception {
                        try {
                            userService.getUserInfo(transID, ArrayUtils.toLongArray(uids));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                new BiFunction<KUserInfoEventHolder, Boolean, List<KKUserInfo>>() {
                    @Override
                    public List<KKUserInfo> apply(@NonNull KUserInfoEventHolder eventHolder, @NonNull Boolean aBoolean)
                            throws Exception {
                        return eventHolder.getList();
                    }
                });
    }

    /**
     * Like getUserInfoList with a transID, but each answer for the transID is folded into one
     * holder. That holder is emitted after every answer with the newest answer's endFlag.
     */
    @Override
    public Observable<KUserInfoEventHolder> getLocalUsersAndIfNeedFromSrv(final String transID, final @NotNull List<Long> uids) {
        return Observable.combineLatest(
                uInfoListRelay.filter(new Predicate<KUserInfoEventHolder>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull KUserInfoEventHolder eventHolder) throws Exception {
                        return TextUtils.equals(eventHolder.getsTransId(), transID);
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull IRemoteUserService userService) throws Exception {
                        try {
                            userService.getUserInfo(transID, ArrayUtils.toLongArray(uids));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                new BiFunction<KUserInfoEventHolder, Boolean, KUserInfoEventHolder>() {
                    // mergedHolder lives in this function object, which the returned Observable
                    // reuses for every subscription, so one returned instance accumulates across
                    // all its subscribers. The first holder itself becomes the accumulator and is
                    // changed by later answers.
                    KUserInfoEventHolder mergedHolder;

                    @Override
                    public KUserInfoEventHolder apply(@io.reactivex.annotations.NonNull KUserInfoEventHolder eventHolder, @io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (mergedHolder != null) {
                            // Trace: answers with lists A then B and flags false then true emit
                            // the same holder twice. The second emission holds the result of
                            // updateUserList(B) with flag true.
                            mergedHolder.updateUserList(eventHolder.getList());
                            mergedHolder.setEndFlag(eventHolder.isEndFlag());
                        } else {
                            mergedHolder = eventHolder;
                        }
                        return mergedHolder;
                    }
                });
    }

    /**
     * Resolves each uid through getUserInfo, so cached users return at once and others wait for
     * their fetch. flatMap interleaves results, so list order follows arrival, not input order,
     * and the list comes only after every uid has produced an info.
     */
    @Override
    public Observable<List<KKUserInfo>> getUserInfoList(@NotNull List<Long> uids) {
        if (uids.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        return Observable.fromIterable(uids).flatMap(new Function<Long, ObservableSource<KKUserInfo>>() {
            @Override
            public ObservableSource<KKUserInfo> apply(@NonNull Long aLong) throws Exception {
                return getUserInfo(aLong);
            }
        }).toList().toObservable();
    }

    /**
     * Same as getUserInfoList(uids) but each info passes through getUserInfoSetCidIfNeed; size()
     * is called first, so uids must not be null.
     */
    @Override
    public Observable<List<KKUserInfo>> getUserListAndFullCids(List<Long> uids) {
        if (uids.size() == 0) {
            return Observable.just(new ArrayList<>());
        }
        return Observable.fromIterable(uids).flatMap(new Function<Long, ObservableSource<KKUserInfo>>() {
            @Override
            public ObservableSource<KKUserInfo> apply(@NonNull Long aLong) throws Exception {
                return getUserInfoSetCidIfNeed(aLong);
            }
        }).toList().toObservable();
    }

    /**
     * Asks for an EGETORGTYPEFROMCACHE detail. When its corp has uid 0, the flatMap falls back to
     * updateUserDetailInfo with refresh false. The info inside the detail is then cached, and
     * take(1) ends the stream after one detail.
     */
    @Override
    public Observable<KKUserDetailInfo> getUserDetailInfo(final long uid, final boolean includeCorp) {
        Logger.i(TAG, "getUserDetailInfo uid = [" + uid + "]");

        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(uInfoDetailDelay.filter(new Predicate<KUserDetailHolder>() {
            @Override
            public boolean test(KUserDetailHolder holder) throws Exception {
                return TextUtils.equals(holder.getTransID(), transID);
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    userService.getUserDetailInfo(transID, uid,
                            EGetOrgType.EGETORGTYPEFROMCACHE.ordinal(), includeCorp);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<KUserDetailHolder, Boolean, KKUserDetailInfo>() {
            @Override
            public KKUserDetailInfo apply(@NonNull KUserDetailHolder holder, @NonNull Boolean aBoolean)
                    throws Exception {
                return holder.getDetailInfo();
            }
        }).flatMap(new Function<KKUserDetailInfo, Observable<KKUserDetailInfo>>() {
            @Override
            public Observable<KKUserDetailInfo> apply(final @NotNull KKUserDetailInfo detailInfo) throws Exception {
                // A corp uid of 0 counts as no corp data; getUserCorp() is read without a null
                // check, so it must return a corp.
                if (detailInfo.getUserCorp().getmUlUid() == 0) {
                    return updateUserDetailInfo(uid, false);
                }
                return Observable.just(detailInfo);
            }
        })
                .map(new Function<KKUserDetailInfo, KKUserDetailInfo>() {
                    @Override
                    public KKUserDetailInfo apply(@NonNull KKUserDetailInfo detailInfo) throws Exception {
                        // On the fallback path updateUserDetailInfo has already cached this info.
                        // The second call passes the same object, which equals itself, so the
                        // relay does not fire again.
                        KKUserInfo kkUserInfo = detailInfo.getInfo();
                        addUInfo2Cache(kkUserInfo);
                        return detailInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Starts one getUserDetailInfo per uid and emits once each of them has produced a detail.
     * combineLatest hands values over in source order, so the list follows the input uid order. A
     * null or empty list yields an empty list.
     */
    @Override
    public Observable<List<KKUserDetailInfo>> getUserDetailList(List<Long> uids) {
        Logger.d(TAG, "getUserDetailList() called with: uids = [" + uids + "]");
        List<Observable<KKUserDetailInfo>> sources = new ArrayList<>();
        if (uids == null || uids.size() == 0) {
            return Observable.just(new ArrayList<KKUserDetailInfo>());
        }
        for (Long uid : uids) {
            sources.add(getUserDetailInfo(uid, false));
        }
        return Observable.combineLatest(sources, new Function<Object[], List<KKUserDetailInfo>>() {
            @Override
            public List<KKUserDetailInfo> apply(@NonNull Object[] list) throws Exception {
                List<KKUserDetailInfo> retList = new ArrayList<>();
                if (list == null) {
                    return retList;
                }
                for (Object info : list) {
                    if (info instanceof KKUserDetailInfo) {
                        retList.add((KKUserDetailInfo) info);
                    }
                }
                return retList;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Requests an EGETORGTYPEFROMSRV detail with refresh as the last binder argument and caches
     * the info of each matching holder. Without take(1), a subscriber keeps receiving later
     * holders with this transID. bindMPEvent also sets selfDetailInfo from the same holder when it
     * is for mUid.
     */
    @Override
    public Observable<KKUserDetailInfo> updateUserDetailInfo(final long uid, final boolean refresh) {
        Logger.i(TAG, "updateUserDetailInfo uid = [" + uid + "]");
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                uInfoDetailDelay.filter(new Predicate<KUserDetailHolder>() {
                    @Override
                    public boolean test(@NonNull KUserDetailHolder holder) throws Exception {
                        return TextUtils.equals(holder.getTransID(), transID);
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(IRemoteUserService userService) throws Exception {
                        try {
                            userService.getUserDetailInfo(transID, uid,
                                    EGetOrgType.EGETORGTYPEFROMSRV.ordinal(), refresh);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                new BiFunction<KUserDetailHolder, Boolean, KKUserDetailInfo>() {
                    @Override
                    public KKUserDetailInfo apply(@NonNull KUserDetailHolder holder,
                                                  @NonNull Boolean aBoolean) throws Exception {
                        KKUserDetailInfo detailInfo = holder.getDetailInfo();
                        KKUserInfo kkUserInfo = detailInfo.getInfo();
                        addUInfo2Cache(kkUserInfo);
                        return detailInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the fields selected by getmUMask and emits whether the update succeeded. A null info
     * or a zero mask returns false at once with no request.
     */
    @Override
    public Observable<Boolean> updateUserInfoField(final KKUserInfo userInfo) {
        if (userInfo == null) {
            return Observable.just(false);
        }
        Logger.i(TAG, "updateUserInfoField() called with: selfUserInfo = [" + userInfo + "]");
        if (userInfo.getmUMask() == 0) {
            return Observable.just(false);
        }
        if (userInfo.getmUCid() == 0) {
            // A cid of 0 is filled from the current login's cid before sending.
            userInfo.setmUCid(KKClient.getService(AuthService.class).getCid());
        }

        // Bit value 2 is always added to the caller's mask, e.g. mask 1 becomes 3 and mask 6 stays
        // 6; the passed object itself is changed.
        userInfo.setmUMask(userInfo.getmUMask() | 2);

        final String transID = StringUtils.randomUuidNoDashes();

        return Observable.combineLatest(uInfoUpdateRelay
                        .filter(new Predicate<KUserUpdateResHolder>() {
                            @Override
                            public boolean test(@NonNull KUserUpdateResHolder holder) throws Exception {
                                return TextUtils.equals(holder.getTransID(), transID);
                            }
                        }),
                service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    Logger.e(TAG, "updateUserInfoFileld..");
                    userService.updateUserInfo(transID, userInfo, 3);
                    // The mask is reset to 0 on the same object only after the call returns, so
                    // the info later sent on the refresh relay carries no mask.
                    userInfo.setmUMask(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }),
                new BiFunction<KUserUpdateResHolder, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull KUserUpdateResHolder holder, @NonNull Boolean aBoolean)
                            throws Exception {
                        // On failure the uid is refetched, so the cache and the relay get the
                        // remote values again. On success the submitted object goes out on the
                        // refresh relay, reaching observers, and selfInfo when the uid is mUid.
                        if (!holder.isSucceed()) {
                            updateUserInfo(userInfo.getmUlUid());
                        } else {
                            uInfoRefreshRelay.accept(userInfo);
                        }
                        return holder.isSucceed();
                    }
                }
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Sends key/value custom fields with update type 3 and emits success. Null or empty fields
     * return false with no request. Only a success refetches the uid so the cache reflects the
     * change.
     */
    @Override
    public Observable<Boolean> updateUserInfoField(final long uid, final List<KKStringPair> fields) {
        if (fields == null || fields.size() == 0) {
            return Observable.just(false);
        }

        final String transID = StringUtils.randomUuidNoDashes();

        return Observable.combineLatest(uInfoUpdateRelay
                        .filter(new Predicate<KUserUpdateResHolder>() {
                            @Override
                            public boolean test(@NonNull KUserUpdateResHolder holder) throws Exception {
                                return TextUtils.equals(holder.getTransID(), transID);
                            }
                        }),
                service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    Logger.e(TAG, "updateUserInfoFileld..");
                    userService.updateUserCustomInfo(transID, fields, 3);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }),
                new BiFunction<KUserUpdateResHolder, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull KUserUpdateResHolder holder, @NonNull Boolean aBoolean)
                            throws Exception {
                        if (holder.isSucceed()) {
                            updateUserInfo(uid);
                        }
                        return holder.isSucceed();
                    }
                }
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Sends the new position list and emits the success flag of the on_dept_list holder with the
     * same transID.
     */
    @Override
    public Observable<Boolean> updateDeptOrder(final int[] deptOrder) {
        final String transID = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(uInfoDeptOrderRelay.filter(new Predicate<KKUserDeptListHolder>() {
            @Override
            public boolean test(KKUserDeptListHolder holder) throws Exception {
                return TextUtils.equals(holder.getTransID(), transID);
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                try {
                    userService.updateUserPosList(transID, deptOrder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<KKUserDeptListHolder, Boolean, Boolean>() {
            @Override
            public Boolean apply(@NotNull KKUserDeptListHolder deptListHolder,
                                 @NotNull Boolean isSuccess) throws Exception {
                return deptListHolder.isSucceed();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Reads the remote side's local contact list, publishes whether any contact is flagged new,
     * and emits the list on the main thread. Any failure, including a RemoteException or a null
     * list reaching the loop, is logged and turned into an empty list.
     */
    @Override
    public Observable<List<KKContact>> getLocalExtContact() {
        return service().map(new Function<IRemoteUserService, List<KKContact>>() {
            @Override
            public List<KKContact> apply(IRemoteUserService userService) throws Exception {
                return userService.getLocalContacts();
            }
        }).map(new Function<List<KKContact>, List<KKContact>>() {
            @Override
            public List<KKContact> apply(List<KKContact> kkContacts) {
                int unreadCount = 0;
                for (KKContact contact : kkContacts) {
                    if (contact.ismDbNewContact()) {
                        unreadCount++;
                    }
                }
                Log.e(TAG, "getLocalExtContact: " + unreadCount);
                // Worked case: three contacts with one flagged new give unreadCount 1 and publish
                // true. None flagged publishes false, which also clears an earlier true.
                extContactChangePublishRelay.accept(unreadCount > 0);
                return kkContacts;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, List<KKContact>>() {
                    @Override
                    public List<KKContact> apply(@NotNull Throwable throwable) throws Exception {
                        Logger.printThrowable(TAG, throwable);
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * On a RemoteException the mapper returns null, which RxJava 2 turns into a
     * NullPointerException error for the subscriber.
     */
    @Override
    public Observable<Integer> getExtContactStatus(final long uid) {
        return service().map(new Function<IRemoteUserService, Integer>() {
            @Override
            public Integer apply(IRemoteUserService userService) throws Exception {
                try {
                    return userService.getContactStatus(uid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds, per uid, a new KKUserInfo carrying only the uid and its contact status; these
     * objects are not cached. Results come in arrival order, an error for any uid fails the whole
     * list, and uids must not be null.
     */
    @Override
    public Observable<List<KKUserInfo>> getContactStatusList(List<Long> uids) {
        return Observable.fromIterable(uids)
                .flatMap(new Function<Long, ObservableSource<? extends KKUserInfo>>() {

                    @Override
                    public ObservableSource<? extends KKUserInfo> apply(@NotNull final Long uid) throws Exception {
                        return getExtContactStatus(uid)
                                .map(new Function<Integer, KKUserInfo>() {

                                    @Override
                                    public KKUserInfo apply(@NotNull Integer status) throws Exception {
                                        final KKUserInfo kkUserInfo = new KKUserInfo();
                                        kkUserInfo.setmUlUid(uid);
                                        kkUserInfo.setmContactStatus(status);
                                        return kkUserInfo;
                                    }
                                });
                    }
                })
                .toList().toObservable();
    }

    /**
     * 同步对外通讯录
     */
    @Override
    public void syncExtContact() {
        // Fire-and-forget: the call uses a dashed UUID that no relay here filters on, and nothing
        // reports completion to the caller.
        final String uuid = StringUtils.randomUuid();
        service().map(new Function<IRemoteUserService, Object>() {
            @Override
            public Object apply(IRemoteUserService userService) throws Exception {
                try {
                    userService.syncContact(uuid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        })
                .subscribe(new NoOpObserver<>());

    }

    /**
     * zip pairs the first ext_contact_add_result holder for this transID with the call result. A
     * failed holder then becomes a ResponseThrowable carrying its errcode, so callers see failure
     * as onError rather than false.
     */
    @Override
    public Observable<Boolean> addExtContact(final long uid, final String remark) {
        final String uuid = StringUtils.randomUuid();
        return Observable.zip(extContactAddPublishRelay.filter(new Predicate<KResetHolder>() {
            @Override
            public boolean test(@NotNull KResetHolder holder) throws Exception {
                return TextUtils.equals(holder.getTransID(), uuid);
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) {
                try {
                    userService.addContact(uuid, uid, remark);
                    return true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // This false is not checked downstream; only the holder decides success, and zip
                // still needs a holder before it emits.
                return false;
            }
        }), new BiFunction<KResetHolder, Boolean, KResetHolder>() {
            @Override
            public KResetHolder apply(@NotNull KResetHolder holder, @NotNull Boolean aBoolean) {
                return holder;
            }
        }).flatMap(new Function<KResetHolder, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(@NotNull KResetHolder holder) {
                if (holder.isSucceed()) {
                    return Observable.just(holder.isSucceed());
                }
                return Observable.error(new ExceptionHandle.ResponseThrowable("add err", holder.getErrcode()));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Seeds a KKUserStatus(uid) placeholder for each uncached uid before requesting, so
     * getCachedUserStatus returns that placeholder rather than null and does not request again.
     * Answers arrive on user_status and are merged by bindMPEvent; null uids does nothing.
     */
    @Override
    public void updateUserStatus(final List<Long> uids, final boolean setUserDirectly) {
        if (uids == null) return;
        for (Long uid : uids) {
            if (uStatusCache.get(uid) == null) {
                uStatusCache.put(uid, new KKUserStatus(uid));
            }
        }
        //获取状态
        service().map(new Function<IRemoteUserService, Object>() {
            @Override
            public Object apply(IRemoteUserService userService) throws Exception {
                try {
                    // setUserDirectly is passed through unchanged; no consumer here matches the
                    // random transaction ID.
                    userService.getUserStatus(UUID.randomUUID().toString(),
                            ArrayUtils.toLongArray(uids),
                            setUserDirectly);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }).subscribe(new NoOpObserver<>());
    }

    /**
     * Single-uid form that always passes setUserDirectly true.
     */
    @Override
    public void updateUserStatus(long uid) {
        List<Long> uids = new ArrayList<>();
        uids.add(uid);
        updateUserStatus(uids, true);
    }

    /**
     * On a miss, updateUserStatus stores the placeholder synchronously, so the second get returns
     * it. The user_status handler replaces it only when the reported status value differs from the
     * placeholder's.
     */
    @Override
    public KKUserStatus getCachedUserStatus(long uid) {
        if (uStatusCache.get(uid) == null) {
            updateUserStatus(uid);
        }
        return uStatusCache.get(uid);
    }

    /**
     * Buffered main-thread stream of statuses the user_status handler found new or changed; an
     * unchanged status emits nothing.
     */
    @Override
    public Flowable<KKUserStatus> observerUserStatus() {
        return userStatusRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    /**
     * Subscribes each MPBus topic into its relay, updating caches on the way, and tracks the self
     * user from the refresh and detail relays. No disposables are kept for these subscriptions.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void bindMPEvent() {
        Logger.d(TAG, "bindMPEvent() called");
        MPBus.get().toObservable("get_userinfos", KUserInfoEventHolder.class)
                .map(new Function<KUserInfoEventHolder, KUserInfoEventHolder>() {
                    @Override
                    public KUserInfoEventHolder apply(@NotNull KUserInfoEventHolder holder) throws Exception {
                        // Infos are cached before the holder reaches uInfoListRelay, so a
                        // subscriber woken by the holder already finds them in uInfoCache.
                        if (holder.getList() != null) {
                            //缓存 userInfo
                            for (KKUserInfo userInfo : holder.getList()) {
                                addUInfo2Cache(userInfo);
                            }
                        }
                        return holder;
                    }
                })
                .subscribe(uInfoListRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable("update_uinfo", KUserUpdateResHolder.class)
                .subscribe(uInfoUpdateRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable("get_user_detail", KUserDetailHolder.class)
                .subscribe(uInfoDetailDelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_dept_list", KKUserDeptListHolder.class)
                .subscribe(uInfoDeptOrderRelay, new ErrorConsumer(TAG));

        uInfoRefreshRelay.filter(new Predicate<KKUserInfo>() {
            @Override
            public boolean test(KKUserInfo userInfo) throws Exception {
                // mUid is read on each emission, so after a uid change only infos for the new uid
                // replace selfInfo.
                return userInfo.getmUlUid() == mUid;
            }
        }).subscribe(new Consumer<KKUserInfo>() {
            @Override
            public void accept(@NonNull KKUserInfo userInfo) {
                selfInfo = userInfo;
            }
        }, new ErrorConsumer(TAG));

        uInfoDetailDelay.filter(new Predicate<KUserDetailHolder>() {
            @Override
            public boolean test(KUserDetailHolder holder) throws Exception {
                Logger.d(TAG, " onGetUserInfoDetail uid = " + holder.getUid());
                // The same rule applies to details: each holder's uid is compared with mUid as it
                // was when the holder arrived.
                return holder.getUid() == mUid;
            }
        }).subscribe(new Consumer<KUserDetailHolder>() {
            @Override
            public void accept(KUserDetailHolder holder) {
                selfDetailInfo = holder.getDetailInfo();
            }
        }, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_reset", KResetHolder.class)
                .map(new LogFunction(TAG + " ON_RESET_PWD"))
                .subscribe(resetHolderPublishRelay, new ErrorConsumer(TAG));

        // The mapped Boolean is ignored: every ext_contact_change event, successful or not,
        // reloads the local contacts and republishes the new-contact flag.
        MPBus.get().toObservable("ext_contact_change", KResetHolder.class)
                .map(new LogFunction(TAG + " EXT_CONTACT_CHANGE "))
                .map(new Function<KResetHolder, Boolean>() {
                    @Override
                    public Boolean apply(@NotNull KResetHolder resetHolder) throws Exception {
                        return resetHolder.isSucceed();
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean){
                        getLocalExtContact().subscribe(new NoOpObserver<>());
                    }
                }, new ErrorConsumer(TAG));

        MPBus.get().toObservable("ext_contact_add_result", KResetHolder.class)
                .map(new LogFunction(TAG + " EXT_CONTACT_ADD_RESULT "))
                .subscribe(extContactAddPublishRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("ext_contact_remove_result", KResetHolder.class)
                .map(new LogFunction(TAG + " EXT_CONTACT_REMOVE_RESULT "))
                .subscribe(extContactRemovePublishRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("user_status", KKUserStatusHolder.class)
                .map(new Function<KKUserStatusHolder, KKUserStatusHolder>() {
                    @Override
                    public KKUserStatusHolder apply(
                            @NotNull KKUserStatusHolder holder) {
                        // Failed holders pass to the relay untouched. For a successful one, each
                        // status is cached and emitted only if new or changed. For example, cached
                        // 1 and reported 1 does nothing, while reported 2 replaces it and emits.
                        if (holder.isSuccess()) {
                            for (KKUserStatus userStatus : holder.getUserStatusList()) {

                                //缓存 userStatus
                                KKUserStatus currentUserStatus = uStatusCache.get(userStatus.getUid());
                                if (currentUserStatus == null || currentUserStatus.getStatus() != userStatus.getStatus()) {
                                    uStatusCache.put(userStatus.getUid(), userStatus);
                                    userStatusRelay.accept(userStatus);
                                }
                            }
                        }
                        return holder;
                    }
                })
                .subscribe(userStatusListHolderRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_kick_other_client_user", KickOtherClientUserHolder.class)
                .map(new LogFunction(TAG + " ON_KICK_OTHER_CLIENT_USER"))
                .subscribe(kickOtherClientUserHolderRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_user_corps", KKUserCorpHolder.class)
                .map(new LogFunction(TAG + "on_user_corps"))
                .map(new Function<KKUserCorpHolder, KKUserCorpHolder>() {
                    @Override
                    public KKUserCorpHolder apply(@NotNull KKUserCorpHolder holder) throws Exception {
                        // A successful holder caches every corp with a positive cid. A failed one
                        // drops the empty placeholder for the first listed uid, so
                        // getCacheUserCorp will request that uid again, while a real cached corp
                        // stays.
                        if (holder.isSuccess()) {
                            for (KKUserCorp kkUserCorp : holder.getUserCorpsList()) {
                                //缓存 userCorp
                                addCacheUserCorp(kkUserCorp);
                            }
                        } else {
                            List<KKUserCorp> corpsList = holder.getUserCorpsList();
                            if (corpsList != null && !corpsList.isEmpty()) {
                                KKUserCorp kkUserCorp = corpsList.get(0);
                                removeCacheUserCorpIfEmpty(kkUserCorp.getmUlUid());
                            }
                        }
                        return holder;
                    }
                })
                .subscribe(userCorpsRelay, new ErrorConsumer(TAG));

        // Every connect-status emission, true or false, refreshes the cached users for whom
        // isInContact is false.
        KKClient.getService(MiscApi.class)
                .getCloudConnectStatus()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NotNull Boolean cloudConnected) throws Exception {
                        updateExtContactUsers();
                    }
                }, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_get_user_custom_setting", KKUserCustomSettingHolder.class)
                .map(new LogFunction(TAG + "on_get_user_custom_setting"))
                .subscribe(customSettingPublishRelay, new ErrorConsumer(TAG));


        // A repeated uid is ignored. A new one is stored in mUid first, so the self-tracking
        // filters above match it. Then its info is fetched if uncached and a detail refresh with
        // refresh true is requested.
        KKClient.getService(AuthService.class)
                .observeUidChange()
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NotNull Long uid) {
                        Logger.i(TAG, "self uid change from " + mUid + " to " + uid);
                        if (mUid == uid){
                            return;
                        }
                        mUid = uid;
                        getUserInfo(mUid);
                        updateUserDetailInfo(mUid, true).subscribe(new NoOpObserver<KKUserDetailInfo>());
                    }
                }, new ErrorConsumer(TAG));
    }

    /**
     * Only corps with a positive cid are stored and announced; otherwise an existing placeholder
     * stays in place.
     */
    private void addCacheUserCorp(KKUserCorp userCorp) {
        if (userCorp == null) return;
        if (userCorp.getmUCid() <= 0) return;

        useCorpMap.put(userCorp.getmUlUid(), userCorp);
        userCorpRelay.accept(userCorp);
    }

    /**
     * Removes the entry only when it is the empty placeholder, so a failed answer never drops a
     * real corp.
     */
    private void removeCacheUserCorpIfEmpty(long uid) {
        KKUserCorp userCorp = useCorpMap.get(uid);
        if (userCorp != null && userCorp.isEmpty()) {
            useCorpMap.remove(uid);
        }
    }

    /**
     * Collects uids of cached users with isInContact false while holding the map's lock, which a
     * synchronizedMap requires for iterating values(). The request is sent after the lock is
     * released, and nothing is sent when no such user is cached.
     */
    private void updateExtContactUsers() {
        ArrayList<Long> extUsers = new ArrayList<>();
        synchronized (uInfoCache) {
            for (KKUserInfo userInfo : uInfoCache.values()) {
                if (!userInfo.isInContact()) {
                    extUsers.add(userInfo.getmUlUid());
                }
            }
        }
        if (extUsers.size() > 0) {
            updateUserInfoList(extUsers).subscribe(new NoOpObserver<List<KKUserInfo>>());
        }
    }

    /**
     * A RemoteException is not caught here, so false is published only after the remote call
     * returns normally.
     */
    @Override
    public void setLocalContactReaded() {
        service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                userService.setLocalContactReaded();
                extContactChangePublishRelay.accept(false);
                return true;
            }
        }).subscribe(new NoOpObserver<>());
    }

    /**
     * zip pairs the first ext_contact_remove_result holder for this transID with the call and
     * emits the holder's success. Unlike addExtContact, a failure arrives as false, not as an
     * error.
     */
    @Override
    public Observable<Boolean> deleteExtContact(final long contactUid) {
        final String transId = StringUtils.randomUuid();
        return Observable.zip(extContactRemovePublishRelay.filter(new Predicate<KResetHolder>() {
            @Override
            public boolean test(@NotNull KResetHolder holder) throws Exception {
                return TextUtils.equals(transId, holder.getTransID());
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) {
                try {
                    userService.removeContact(transId, contactUid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }), new BiFunction<KResetHolder, Boolean, Boolean>() {
            @Override
            public Boolean apply(@NotNull KResetHolder holder, @NotNull Boolean aBoolean) {
                return holder.isSucceed();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription asks the binder manager for the IRemoteUserService binder and wraps it in the
     * AIDL proxy. All remote calls in this class go through it.
     */
    private Observable<IRemoteUserService> service() {
        return KKSdk.getInstance().getInterprocess()
                .getBinderRx(IRemoteUserService.class)
                .map(new Function<IBinder, IRemoteUserService>() {
                    @Override
                    public IRemoteUserService apply(IBinder iBinder) throws Exception {
                        // Stub.asInterface returns the in-process implementation when the binder
                        // is local, and a proxy otherwise.
                        return IRemoteUserService.Stub.asInterface(iBinder);
                    }
                });
    }

    /**
     * Reads the logged-in uid and loads the self detail through getUserDetailInfo; bindMPEvent's
     * detail filter then stores it in selfDetailInfo. The cid is only logged.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        final AuthService authService = KKClient.getService(AuthService.class);
        mUid = authService.getUid();
        long cid = authService.getCid();
        Logger.logFormat("onLoadData uid :%s, cid:%s", mUid, cid);
        getUserDetailInfo(mUid, false).subscribe(new NoOpObserver<KKUserDetailInfo>());
    }

    /**
     * Kicks the current user's other client using the getDeskTopDevType value of the self status
     * cached when this method is called, not at subscription. It emits true only when the call
     * returned and the holder reports success, and a success also refreshes the self status. With
     * no answer within 30000 ms the stream fails with a TimeoutException.
     */
    @Override
    public Observable<Boolean> kickSelfOnlineOtherClient() {
        final String transID = StringUtils.randomUuidNoDashes();
        // On a miss this returns the placeholder seeded by updateUserStatus, so selfStatus is
        // non-null but may not yet hold remote values.
        final KKUserStatus selfStatus = getCachedUserStatus(mUid);
        return Observable.combineLatest(
                kickOtherClientUserHolderRelay.filter(new Predicate<KickOtherClientUserHolder>() {
                    @Override
                    public boolean test(@NotNull KickOtherClientUserHolder holder) throws Exception {
                        return transID.equals(holder.getTransId());
                    }
                }).map(new Function<KickOtherClientUserHolder, Boolean>() {
                    @Override
                    public Boolean apply(KickOtherClientUserHolder holder) {
                        if (holder.isSuccess()) {
                            updateUserStatus(mUid);
                        }
                        return holder.isSuccess();
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(IRemoteUserService userService) {
                        try {
                            // The same 30 * 1000 = 30000 ms goes to the remote call and to the
                            // local timeout below.
                            userService.kickUserWithTimeout(transID, selfStatus.getDeskTopDevType(), 30 * 1000);
                            return true;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NotNull Boolean aBoolean2,
                                         @NotNull Boolean aBoolean) {
                        // aBoolean2 is the holder's success and aBoolean the call result; both
                        // must be true.
                        return aBoolean && aBoolean2;
                    }
                })
                .timeout(30 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1);
    }

    /**
     * Refreshes self info and detail, passing firstLogin as the detail refresh flag, then syncs
     * and reloads ext contacts. On first login it also refetches every uid already in uInfoCache
     * and the self status.
     */
    @Override
    public void onLoginOver(boolean firstLogin) {
        super.onLoginOver(firstLogin);
        mUid = KKClient.getService(AuthService.class).getUid();

        updateUserInfo(mUid);
        updateUserDetailInfo(mUid, firstLogin).subscribe(new NoOpObserver<KKUserDetailInfo>());
        // Called only for its side effect: on a miss or stale placeholder it starts another fetch
        // of the self info.
        getCachedUserInfo(mUid);
        syncExtContact();
        getLocalExtContact().subscribe(new NoOpObserver<List<KKContact>>());
        if (firstLogin) {
            Logger.i(TAG, "first login over, update all uid");
            // keySet is a live view of the map, so it is copied into a new list before being
            // passed on.
            Set<Long> uids = uInfoCache.keySet();
            updateUserInfoList(new ArrayList<>(uids)).subscribe(new NoOpObserver<List<KKUserInfo>>());
            updateUserStatus(mUid);
        }
    }

    /**
     * Requests corps for the uids under cid with EGETORGTYPEFROMCACHEANDSRV and emits the list of
     * the first on_user_corps holder with this transID, whether it succeeded or not. bindMPEvent
     * caches the corps before the holder reaches userCorpsRelay.
     */
    @Override
    public Observable<List<KKUserCorp>> getUserCorp(final long cid, final long[] uids) {
        final String uuid = StringUtils.randomUuidNoDashes();
        return Observable.zip(userCorpsRelay.filter(new Predicate<KKUserCorpHolder>() {
            @Override
            public boolean test(@NotNull KKUserCorpHolder holder) throws Exception {
                return TextUtils.equals(uuid, holder.getTransId());
            }
        }), service().map(new Function<IRemoteUserService, Boolean>() {
            @Override
            public Boolean apply(IRemoteUserService userService) throws Exception {
                userService.getUserCorp(uuid, cid, uids,
                        EGetOrgType.EGETORGTYPEFROMCACHEANDSRV.ordinal());
                return true;
            }
        }), new BiFunction<KKUserCorpHolder, Boolean, List<KKUserCorp>>() {
            @Override
            public List<KKUserCorp> apply(@NotNull KKUserCorpHolder holder,
                                          @NotNull Boolean aBoolean) throws Exception {
                return holder.getUserCorpsList();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resets self state to empty objects rather than null and clears the info, placeholder-timer
     * and status caches, so later reads fetch again.
     */
    @Override
    public void onLogout() {
        super.onLogout();
        mUid = 0L;
        selfDetailInfo = new KKUserDetailInfo();
        selfInfo = new KKUserInfo();
        uInfoCache.clear();
        isNullTimeMap.clear();
        uStatusCache.clear();
    }

    /**
     * Requests the user's custom setting and emits its result string. Without take(1), later
     * holders with this transID are emitted too.
     */
    @Override
    public Observable<String> getCustomSetting() {
        final String uuid = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(
                customSettingPublishRelay.filter(new Predicate<KKUserCustomSettingHolder>() {
                    @Override
                    public boolean test(@NotNull KKUserCustomSettingHolder holder) throws Exception {
                        return TextUtils.equals(holder.getTransId(), uuid);
                    }
                }),
                service().map(new Function<IRemoteUserService, Boolean>() {
                    @Override
                    public Boolean apply(IRemoteUserService userService) throws Exception {
                        userService.getMyCustomSetting(uuid);
                        return true;
                    }
                }),
                new BiFunction<KKUserCustomSettingHolder, Boolean, String>() {
                    @Override
                    public String apply(@NotNull KKUserCustomSettingHolder holder,
                                        @NotNull Boolean aBoolean) throws Exception {
                        // The service branch always yields true, so in practice the holder's
                        // isSuccess decides; a failure becomes a ResponseThrowable with code -1.
                        if (!aBoolean || !holder.isSuccess()) {
                            throw new ExceptionHandle.ResponseThrowable(new Throwable("err"), -1);
                        }
                        return holder.getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Trace: the first call misses, stores the empty placeholder, requests the corp and returns
     * null. Calls before the answer find the placeholder and return null without another request.
     * A successful answer with a positive cid replaces it, while a failed answer removes it so the
     * next call requests again.
     */
    @SuppressLint("CheckResult")
    @Override
    public KKUserCorp getCacheUserCorp(final long uid) {
        KKUserCorp userCorp = useCorpMap.get(uid);
        if (userCorp == null) {
            // The placeholder is stored before the request so a repeat call finds it. A successful
            // answer whose cid is 0 or below is not stored, so the placeholder then stays.
            useCorpMap.put(uid, KKUserCorp.createEmptyUserCorp());

            service().subscribe(new Consumer<IRemoteUserService>() {
                @Override
                public void accept(IRemoteUserService userService) throws Exception {
                    userService.getUserCorp(UUID.randomUUID().toString(), 0, new long[]{uid},
                            EGetOrgType.EGETORGTYPEFROMCACHEANDSRV.ordinal());
                }
            }, new ErrorConsumer(TAG));

        }
        // a corp not cached yet is requested above and reported as missing
        if (userCorp != null && userCorp.isEmpty()) {
            userCorp = null;
        }
        return userCorp;
    }

    /**
     * Buffered main-thread stream of each corp stored by addCacheUserCorp.
     */
    @Override
    public Flowable<KKUserCorp> observerUserCorp() {
        return userCorpRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }
}
