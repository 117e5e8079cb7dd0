/*
 * Implements the group API by sending requests over a GroupAidl binder from the SDK's interprocess
 * layer and matching each request to its asynchronous reply. Each request carries a fresh random
 * transId. Replies arrive on MPBus topics, and bindMPEvent forwards them into three relays. Each
 * operation filters its relay by its transId and pairs the reply with the remote call through
 * combineLatest or zip. Successful replies often update GroupCacheManager, which also serves
 * cached lookups and the change stream and is cleared on logout. Replies reach the relays only
 * through the subscriptions made in bindMPEvent.
 */
package com.zallavo.webSdk.group;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.util.NoOpObserver;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupServiceImpl extends BaseService implements GroupService, GroupApi {

    /**
     * Shared by every operation below: successful replies write into it, the cache lookups read
     * from it, and onLogout clears it. It is given this service when it is constructed.
     */
    public GroupCacheManager cacheManager = new GroupCacheManager(this);


    /**
     * Hot relay carrying each single-result reply from the "group_get_info" topic. It keeps no
     * past values, and a relay never completes or errors, so streams built on it end only through
     * take, an error, or disposal by the caller.
     */
    private PublishRelay<KKResult> infoSubject = PublishRelay.create();

    /**
     * Carries group-list replies from "group_list_get_info"; only getServiceGroupList reads it.
     */
    private PublishRelay<KKListResult> listSubject = PublishRelay.create();

    /**
     * Carries member-list replies from "group_member_get_list"; only getGroupMembers reads it.
     */
    private PublishRelay<KKListResult> memberSubject = PublishRelay.create();

    /**
     * Builds a failed result with the given message and code. It sets no transId, so it could
     * never pass the transId filters; createGroup uses it only as the timeout fallback, which is
     * not filtered.
     */
    static KKResult getErrResult(String msg, int errCode) {
        KKResult result = new KKResult();
        result.setbSuccess(false);
        result.setErrMsg(msg);
        result.setErrCode(errCode);
        return result;
    }

    @Override
    public Observable<KKResult> createGroup(List<Long> memberIds, List<Long> adminIds) {
        // Created fresh for each call, so that concurrent operations sharing infoSubject each pick
        // out only their own reply.
        final String transId = StringUtils.randomUuidNoDashes();
        // The lists are unboxed into primitive arrays for the binder call; a null list or a null
        // element throws NullPointerException here, before anything is sent.
        final long[] memberArray = new long[memberIds.size()];
        for (int i = 0; i < memberIds.size(); i++) {
            memberArray[i] = memberIds.get(i);
        }
        final long[] adminArray = new long[adminIds.size()];
        for (int i = 0; i < adminIds.size(); i++) {
            adminArray[i] = adminIds.get(i);
        }
        // Sends the request once for each binder emission and maps to true only as a signal for
        // combineLatest. A RemoteException is printed and true is still emitted, so the stream
        // then ends only with a matching reply or the timeout result, never with an error.
        Observable<Boolean> ret = service(GroupAidl.class)
                .map(new Function<GroupAidl, Boolean>() {
                    @Override
                    public Boolean apply(GroupAidl keyValuePair) {
                        try {
                            keyValuePair.createGroup(transId, memberArray, adminArray);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
        Observable<KKResult> _infoSubject = infoSubject
                .filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                });
        // The remote call and its reply are joined by transId: the relay is hot, so a reply is
        // only caught if the filter is subscribed before it arrives, and combineLatest subscribes
        // its sources in order, so the filter comes first.
        return Observable.combineLatest(_infoSubject, ret, new BiFunction<KKResult, Boolean, KKResult>() {
            @Override
            public KKResult apply(@NonNull KKResult result, @NonNull Boolean groupInfos) {
                return result;
            }
        })
                .timeout(60000, TimeUnit.MILLISECONDS, Observable.just(getErrResult("operation timeout", -2)))
                .take(1)
                .flatMap(new Function<KKResult, Observable<KKResult>>() {
                    @Override
                    public Observable<KKResult> apply(final KKResult result) {
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKResult> transformGroup(long groupId, long newMemberId) {
        // Uses the same transId pairing as createGroup but has no timeout or take(1), so the
        // stream stays subscribed to infoSubject after the reply until the caller disposes it.
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.transformGroup(transId, groupId, newMemberId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    // Unlike createGroup, a RemoteException is rethrown here, so
                                    // combineLatest ends with an error instead of waiting for a
                                    // reply.
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(@NonNull KKResult result, @NonNull Boolean aBoolean) {
                        // On success, a cached entry, if there is one, gets user type 110 and is
                        // written back, so cache readers see the change without a refetch. A cache
                        // miss leaves the cache untouched, and a failed reply passes through with
                        // no cache change.
                        if (result.isbSuccess()) {
                            KKGroupInfo cacheGroupInfo = getCacheGroupInfo(groupId);
                            if (cacheGroupInfo != null) {
                                cacheGroupInfo.setmUserType(110);
                                cacheManager.putGroupInfo(groupId, cacheGroupInfo);
                            }
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKResult> dismissGroup(long groupId) {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.dismissGroup(transId, groupId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(@NonNull KKResult result, @NonNull Boolean aBoolean) {
                        // On success, the cached entry gets error code 10005001 and is written
                        // back; quitGroup applies the same update.
                        if (result.isbSuccess()) {
                            KKGroupInfo cacheGroupInfo = cacheManager.getCacheGroupInfo(groupId);
                            if (cacheGroupInfo != null) {
                                cacheGroupInfo.setErrCode(10005001);
                                cacheManager.putGroupInfo(groupId, cacheGroupInfo);
                            }
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKResult> quitGroup(long groupId) {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.quitGroup(transId, groupId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(@NonNull KKResult result, @NonNull Boolean aBoolean) {
                        // Same cache update as dismissGroup; a missing cache entry is skipped.
                        if (result.isbSuccess()) {
                            KKGroupInfo cacheGroupInfo = cacheManager.getCacheGroupInfo(groupId);
                            if (cacheGroupInfo != null) {
                                cacheGroupInfo.setErrCode(10005001);
                                cacheManager.putGroupInfo(groupId, cacheGroupInfo);
                            }
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public KKGroupInfo getCacheGroupInfo(long groupId) {
        // Delegates to the manager. transformGroup reads through here, while the other handlers
        // call the manager directly, which gives the same entry.
        return cacheManager.getCacheGroupInfo(groupId);
    }

    @Override
    public KKGroupInfo getMemoryCacheGroupInfo(long groupId) {
        return cacheManager.getMemoryCacheGroupInfo(groupId);
    }

    @Override
    public Observable<KKResult> getGroupInfo(long groupId) {
        // A cached entry that is non-null and not flagged by isNull() is returned at once as a
        // successful result.
        final KKGroupInfo info = cacheManager.getCacheGroupInfo(groupId);
        if (info != null && !info.isNull()) {
            KKResult result = new KKResult();
            result.setbSuccess(true);
            result.setData(info);
            return Observable.just(result);
        } else {
            // On a miss, the fetch is only started. The returned stream completes empty, and the
            // fetched info reaches the cache through bindMPEvent, so a later call can find it
            // there.
            refreshGroupInfo(groupId);
        }
        return Observable.empty();
    }

    @Override
    public void refreshGroupInfo(final long groupId) {
        // Nothing filters on this transId: no reply is awaited. The only effect of the reply comes
        // from bindMPEvent, which caches any KKGroupInfo it carries and records the fetch time.
        final String transId = StringUtils.randomUuid();
        service(GroupAidl.class)
                .map(new Function<GroupAidl, Boolean>() {
                    @Override
                    public Boolean apply(GroupAidl keyValuePair) {
                        try {
                            keyValuePair.requestGroupInfo(transId, groupId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpObserver());
    }


    @Override
    public Observable<List<KKGroupMember>> getGroupMembers(final long groupId) {
        // zip pairs the first matching member reply with the first request signal. The reply's own
        // data is not used: on success, the member list is read again from the local store through
        // getLocalGroupMember.
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.zip(memberSubject.filter(new Predicate<KKListResult>() {
                    @Override
                    public boolean test(KKListResult kkResult) {
                        return TextUtils.equals(transId, kkResult.getTransId());
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.requestGroupMembers(transId, groupId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKListResult, Boolean, KKListResult>() {
                    @Override
                    public KKListResult apply(KKListResult kkResult, Boolean aBoolean) {
                        return kkResult;
                    }
                })
                .flatMap(new Function<KKListResult, Observable<List<KKGroupMember>>>() {
                    @Override
                    public Observable<List<KKGroupMember>> apply(KKListResult kkResult) {
                        // A failure, or a success whose errCode is 169, yields no list, so nothing
                        // is emitted for that reply.
                        if (kkResult.isbSuccess() && kkResult.getErrCode() != 169) {
                            return getLocalGroupMember(groupId);
                        }
                        return Observable.empty();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<KKGroupMember>> getGroupMemberLocalAndService(final long groupId) {
        // merge emits from both sources as they arrive: the stored list from the direct query, and
        // the re-read list after the remote reply. An empty re-read list is dropped.
        return Observable.merge(getLocalGroupMember(groupId), getGroupMembers(groupId).filter(new Predicate<List<KKGroupMember>>() {
            @Override
            public boolean test(List<KKGroupMember> kkGroupMembers) {
                return !kkGroupMembers.isEmpty();
            }
        }));
    }

    /**
     * Synchronous query of the members held on the remote side; a RemoteException yields an empty
     * list rather than an error.
     */
    public Observable<List<KKGroupMember>> getLocalGroupMember(final long groupId) {
        return service(GroupAidl.class)
                .map(new Function<GroupAidl, List<KKGroupMember>>() {
                    @Override
                    public List<KKGroupMember> apply(GroupAidl keyValuePair) {
                        try {
                            return keyValuePair.queryGroupMembers(groupId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return new ArrayList<>();
                    }
                });
    }


    @Override
    public Observable<KKResult> inviteNewMember(final long groupId, final List<Long> memberIds, final List<Long> adminIds) {
        final String transId = StringUtils.randomUuidNoDashes();
        Logger.d("[group service] service inviteNewMember: transId" + transId + " request --- gid " + groupId);
        // No observeOn here, unlike createGroup, so the result arrives on whichever thread pushes
        // the reply into infoSubject.
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    // The arrays are built inside the callback, so a null element
                                    // throws there, and RxJava delivers it as an error of the
                                    // stream.
                                    keyValuePair.addMembers(transId, groupId, createArrayForList(memberIds),
                                            createArrayForList(adminIds));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result, Boolean ret) {
                        // Membership changed, so on success a fresh group info is requested. That
                        // refetch updates the cache through bindMPEvent, separately from the
                        // result returned here.
                        if (result.isbSuccess()) {
                            refreshGroupInfo(groupId);
                        }
                        return result;
                    }
                });
    }

    /**
     * Unboxes in order: for example, [3, 7] becomes {3, 7}. An empty list gives an empty array,
     * and a null element throws NullPointerException.
     */
    private long[] createArrayForList(List<Long> contacts) {
        long[] array = new long[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            array[i] = contacts.get(i);
        }
        return array;
    }

    @Override
    public Observable<KKResult> removeMembers(final long groupId, final long[] memberIds) {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.removeMembers(transId, groupId, memberIds);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result, Boolean ret) {
                        // Same refresh after success as inviteNewMember; a failed reply triggers
                        // no refetch.
                        if (result.isbSuccess()) {
                            refreshGroupInfo(groupId);
                        }
                        return result;
                    }
                });

    }


    @Override
    public Observable<KKResult> setGroupAdmins(final long groupId, final long[] memberIds) {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.setGroupAdmins(transId, groupId, memberIds);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result, Boolean ret) {
                        // The reply is passed through unchanged; no cache update or refresh
                        // follows, unlike removeMembers.
                        return result;
                    }
                });
    }

    @Override
    public Observable<KKResult> cancelGroupAdmins(final long groupId, final long[] memberIds) {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.cancelGroupAdmins(transId, groupId, memberIds);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    throw new RuntimeException(e);
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result, Boolean ret) {
                        // As with setGroupAdmins, the reply is returned without any cache update
                        // or refresh.
                        return result;
                    }
                });
    }

    @Override
    public Observable<KKResult> updateGroupInfo(final SettingUpdateBuild settings) {
        final String transId = StringUtils.randomUuid();
        return Observable.combineLatest(infoSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.updateGroupInfo(transId, settings.getUpdataMask(), settings.getKKGroupInfo());
                                } catch (RemoteException e) {
                                    // A RemoteException is printed and not rethrown, and this
                                    // chain has no timeout.
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKResult, Boolean, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result, Boolean ret) {
                        if (result.isbSuccess()) {
                            // On success, the submitted info object itself is stored as the cache
                            // entry for its group id, replacing the old entry instead of
                            // refetching.
                            cacheManager.putGroupInfo(settings.getKKGroupInfo().getmGroupId(), settings.getKKGroupInfo());
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each call asks the interprocess layer for a binder and wraps it as a GroupAidl proxy. Every
     * caller passes GroupAidl.class, and each operation's map runs its remote call once for each
     * binder emitted.
     */
    private Observable<GroupAidl> service(Class klass) {
        return KKSdk.getInstance().getInterprocess().getBinderRx(klass).map(new Function<IBinder, GroupAidl>() {
            @Override
            public GroupAidl apply(IBinder iBinder) {
                return GroupAidl.Stub.asInterface(iBinder);
            }
        });
    }


    @Override
    public Observable<KKResult> applyJoinGroup(final long groupId, final long applyId) {
        final String transId = StringUtils.randomUuid();
        // The inner Observable is only a token for zip to pair with the reply; it is never
        // subscribed.
        Observable<Observable<Boolean>> ret = service(GroupAidl.class)
                .map(new Function<GroupAidl, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(GroupAidl keyValuePair) {
                        try {
                            keyValuePair.applyJoinGroup(transId, groupId, applyId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(true);
                    }
                });

        Observable<KKResult> _infoSubject = infoSubject
                .filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) {
                        return TextUtils.equals(kkResult.getTransId(), transId);
                    }
                });
        // zip emits the first matching reply paired with the first token; this chain has no
        // timeout.
        return Observable.zip(_infoSubject, ret, new BiFunction<KKResult, Observable<Boolean>, KKResult>() {
            @Override
            public KKResult apply(@NonNull KKResult result, @NonNull Observable<Boolean> zBoolean) {
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void updateGroup(long groupId) {
        // Only triggers refreshGroupInfo; any result reaches callers through the cache.
        refreshGroupInfo(groupId);
    }

    @Override
    public Observable<List<KKGroupInfo>> getGroupList() {
        // Because the two sources are merged, a subscriber can get two lists in arrival order: the
        // stored list, and the server list if its reply succeeds.
        return Observable.merge(getLocalGroupList(), getServiceGroupList())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<KKGroupInfo>> getServiceGroupList() {
        final String transId = StringUtils.randomUuidNoDashes();
        return Observable.combineLatest(listSubject.filter(new Predicate<KKListResult>() {
                    @Override
                    public boolean test(KKListResult kkResult) {
                        return TextUtils.equals(transId, kkResult.getTransId());
                    }
                }),
                service(GroupAidl.class)
                        .map(new Function<GroupAidl, Boolean>() {
                            @Override
                            public Boolean apply(GroupAidl keyValuePair) {
                                try {
                                    keyValuePair.requestGroupList(transId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }),
                new BiFunction<KKListResult, Boolean, KKListResult>() {
                    @Override
                    public KKListResult apply(KKListResult kkListResult, Boolean aBoolean) {
                        return kkListResult;
                    }
                })
                .flatMap(new Function<KKListResult, Observable<List<KKGroupInfo>>>() {
                    @Override
                    public Observable<List<KKGroupInfo>> apply(KKListResult kkResult) {
                        // The reply data is cast to List<KKGroupInfo> without a check. A failure,
                        // or a success with errCode 169, emits nothing.
                        if (kkResult.isbSuccess() && kkResult.getErrCode() != 169) {
                            return Observable.just((List<KKGroupInfo>) kkResult.getDatas());
                        }
                        return Observable.empty();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<KKGroupInfo>> getLocalGroupList() {
        return service(GroupAidl.class)
                .map(new Function<GroupAidl, List<KKGroupInfo>>() {
                    @Override
                    public List<KKGroupInfo> apply(GroupAidl keyValuePair) {
                        try {
                            // Stored groups are put into the cache before they are returned, so
                            // the cache lookups can serve them afterwards. Any exception, not only
                            // RemoteException, yields an empty list.
                            List<KKGroupInfo> localGroupInfos = keyValuePair.queryAllGroups();
                            cacheManager.cacheGroupInfos(localGroupInfos);
                            return localGroupInfos;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new ArrayList<>();
                        }
                    }
                });
    }

    @Override
    public void onLoginOver(boolean loginOver) {
        super.onLoginOver(loginOver);
        // Subscribing sends a server group-list request after login; the emitted list is not used
        // here.
        getServiceGroupList()
                .subscribe(new NoOpObserver());
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public Flowable<KKGroupInfo> getGroupChangeObservable() {
        return cacheManager.getGroupChangeObservable();
    }


    @Override
    public void onLogout() {
        // Once the cache is cleared, getGroupInfo misses and starts a refetch.
        cacheManager.clearCache();
    }


    @Override
    protected void bindMPEvent() {
        // Group-info replies are cached, with their fetch time recorded, before they reach
        // infoSubject. So when an operation's BiFunction sees a reply, the cache already holds any
        // KKGroupInfo that reply carried, and the handler's own update runs after it.
        MPBus.get()
                .toObservable("group_get_info", KKResult.class)
                .map(new Function<KKResult, KKResult>() {
                    @Override
                    public KKResult apply(KKResult result) {
                        // Replies whose data is not a KKGroupInfo, including null data, are
                        // forwarded without touching the cache.
                        if (result.getData() instanceof KKGroupInfo) {
                            KKGroupInfo info = (KKGroupInfo) result.getData();
                            cacheManager.putGroupInfo(info.getmGroupId(), info);
                            cacheManager.recordFetchTime(info.getmGroupId());
                        }
                        return result;
                    }
                })
                .subscribe(infoSubject);
        // List replies are only logged on the way to the relay; nothing caches them here.
        MPBus.get()
                .toObservable("group_list_get_info", KKListResult.class)
                .map(new LogFunction("KKListResult"))
                .subscribe(listSubject);
        // Member replies are likewise logged and relayed; getGroupMembers reads the members from
        // local storage instead of using this payload.
        MPBus.get()
                .toObservable("group_member_get_list", KKListResult.class)
                .map(new LogFunction("Group_Member"))
                .subscribe(memberSubject);
    }
}
