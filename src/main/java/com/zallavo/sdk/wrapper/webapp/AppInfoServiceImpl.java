/*
 * Resolves app info by app id through a WebAppService interface obtained from an interprocess
 * binder, keeping results in an in-memory map. getAppInfo queries the remote side directly. When
 * the answer is a placeholder flagged isNull, updateAppInfo sends a request tagged with a fresh
 * transaction id and waits for the matching reply on the "app_info_get" bus event. Successful
 * replies and real direct answers both go through addToCache, which stores them, clears their
 * pending mark and publishes them on onGetAppInfo. getCachedInfo never blocks: it returns a cached
 * value, or starts a throttled background fetch and returns null.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.LRUHashMap;
import com.zallavo.util.NoOpObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressLint("CheckResult")
public class AppInfoServiceImpl extends BaseService implements AppInfoService {


    private static final String TAG = "AppInfoServiceImpl";
    /**
     * Completed app info keyed by app id. The map is synchronized because it is written from
     * stream callbacks and read directly by getCachedInfo.
     */
    private Map<Long, KKAppInfo> cache = Collections.synchronizedMap(new LRUHashMap<Long, KKAppInfo>(100));
    /**
     * Carries every successful app_info_get reply after it has been cached, and updateAppInfo
     * filters it by transaction id. A PublishRelay gives subscribers only the replies that arrive
     * after they subscribe.
     */
    private PublishRelay<AppInfoResHolder> appinfoRelay = PublishRelay.create();
    /**
     * Publishes each entry as it is cached, and only entries cached after subscription reach a
     * subscriber.
     */
    private PublishRelay<KKAppInfo> newAppInfoRelay = PublishRelay.create();
    /**
     * App ids with a fetch in progress; getCachedInfo starts no new fetch for them until
     * addToCache, a RemoteException in getAppInfo or an update reply removes the id.
     */
    private Set<Long> getAppInfoed = new HashSet<>();
    /**
     * Time in milliseconds at which getCachedInfo last started a fetch for each app id, used for
     * the 3-second throttle; an update reply removes the entry.
     */
    private HashMap<Long, Long> appInfoCache = new HashMap<>();

    @Override
    public void onLogout() {
        super.onLogout();
        // Clears pending marks and cached entries so the next session fetches again; the throttle
        // timestamps in appInfoCache are left as they are.
        getAppInfoed.clear();
        cache.clear();
    }

    @Override
    protected void bindMPEvent() {
        // Failed replies stop at this filter, so they never reach appinfoRelay; stream errors go
        // to ErrorConsumer.
        MPBus.get().toObservable("app_info_get", AppInfoResHolder.class)
                .filter(new Predicate<AppInfoResHolder>() {
                    @Override
                    public boolean test(AppInfoResHolder appInfoResHolder) throws Exception {
                        return appInfoResHolder.isSuccess();
                    }
                })
                .map(new Function<AppInfoResHolder, AppInfoResHolder>() {
                    @Override
                    public AppInfoResHolder apply(AppInfoResHolder appInfoResHolder) throws Exception {
                        // The reply is cached before it is forwarded, so by the time updateAppInfo
                        // sees it, getCachedInfo already returns it.
                        addToCache(appInfoResHolder.getKkAppInfo());
                        return appInfoResHolder;
                    }
                })
                .subscribe(appinfoRelay, new ErrorConsumer(TAG));
        // Subscribes to service() with a no-op observer, which requests the binder during binding
        // and discards the interface it emits.
        service().subscribe(new NoOpObserver());
    }

    @Override
    public KKAppInfo getCachedInfo(long appid) {
        KKAppInfo kkAppInfo = cache.get(appid);
        if (kkAppInfo != null) {
            return kkAppInfo;
        }
        // Example: if the last fetch started at 10,000 ms, a call at 12,500 ms (difference 2,500)
        // starts nothing, while a call at 13,100 ms (difference 3,100) starts one, provided the id
        // is not pending.
        long now = System.currentTimeMillis();
        Long aLong = appInfoCache.get(appid);
        // request the same id remotely at most once every 3 seconds
        if (!getAppInfoed.contains(appid)) {
            if (null == aLong || now - aLong > 3000) {
                getAppInfoed.add(appid);
                // The emitted value is discarded; callers get it only through the cache and
                // onGetAppInfo.
                getAppInfo(appid).subscribe(new NoOpObserver());
                appInfoCache.put(appid, now);
            }
        }
        // A miss always returns null, even when a fetch was just started; the value shows up later
        // in the cache and on onGetAppInfo.
        return null;
    }

    @Override
    public Observable<KKAppInfo> onGetAppInfo() {
        // Entries are delivered on the Android main thread.
        return newAppInfoRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KKAppInfo> getAppInfo(final long appid) {
        // Each subscription waits for the binder, calls queryAppInfo synchronously and emits the
        // answer on the main thread.
        return service().map(new Function<WebAppService, KKAppInfo>() {
            @Override
            public KKAppInfo apply(WebAppService mpSdkExService) throws Exception {
                KKAppInfo appInfo = null;
                try {
                    appInfo = mpSdkExService.queryAppInfo(appid);
                    // An answer flagged isNull is not cached. Instead updateAppInfo runs in the
                    // background with its result discarded, and the flagged placeholder is still
                    // emitted to this subscriber.
                    if (appInfo.isNull()) {
                        updateAppInfo(appid).subscribe(new NoOpObserver());
                    } else {
                        addToCache(appInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Clearing the pending mark lets getCachedInfo start a new fetch once 3
                    // seconds have passed since the last one.
                    getAppInfoed.remove(appid);
                    throw e;
                }
                // The stream errors if the remote call threw RemoteException.
                return appInfo;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null is ignored. The pending mark is removed and the entry stored before it is published, so
     * a subscriber reacting to newAppInfoRelay can already read it through getCachedInfo.
     */
    private void addToCache(KKAppInfo kkAppInfo) {
        if (kkAppInfo == null) {
            return;
        }
        Logger.i(TAG, "addToCache() called with: info = [" + kkAppInfo.getmAppId() + "]");
        getAppInfoed.remove(kkAppInfo.getmAppId());
        cache.put(kkAppInfo.getmAppId(), kkAppInfo);
        newAppInfoRelay.accept(kkAppInfo);
    }

    @Override
    public Observable<KKAppInfo> updateAppInfo(final long appid) {
        Logger.d(TAG, "updateAppInfo  appId = [" + appid + "]");
        // A fresh id per call ties this request to its reply. It is created when the Observable is
        // built, so resubscribing the same Observable reuses it.
        final String transId = StringUtils.randomUuidNoDashes();
        // combineLatest subscribes to the reply stream before the request is sent, so a fast reply
        // is not lost. It emits only once both sources have emitted: the reply matching transId
        // and the true from sending the request.
        return Observable.combineLatest(appinfoRelay
                        .filter(new Predicate<AppInfoResHolder>() {
                            @Override
                            public boolean test(AppInfoResHolder appInfoResHolder) throws Exception {
                                return transId.equals(appInfoResHolder.getTransid());
                            }
                        })
                        .map(new Function<AppInfoResHolder, KKAppInfo>() {
                            @Override
                            public KKAppInfo apply(AppInfoResHolder appInfoResHolder) throws Exception {
                                return appInfoResHolder.getKkAppInfo();
                            }
                        }),
                service().map(new Function<WebAppService, Boolean>() {
                    @Override
                    public Boolean apply(WebAppService mpSdkExService) throws Exception {
                        try {
                            Logger.d(TAG, "updateAppInfo  appId = [" + appid + "]");
                            // Only sends the request; the answer arrives asynchronously as an
                            // app_info_get bus event carrying transId.
                            mpSdkExService.GetAppInfo(transId, appid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        return true;
                    }
                }),
                new BiFunction<KKAppInfo, Boolean, KKAppInfo>() {
                    @Override
                    public KKAppInfo apply(KKAppInfo kkAppInfo, Boolean aBoolean) throws Exception {
                        // The reply clears both the throttle timestamp and the pending mark, so if
                        // this id is later missing from the cache, getCachedInfo can fetch it
                        // again at once.
                        appInfoCache.remove(kkAppInfo.getmAppId());
                        getAppInfoed.remove(kkAppInfo.getmAppId());
                        return kkAppInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the remote interface once the service binder is available.
     */
    private Observable<WebAppService> service() {
        return KKSdk.getInstance().getInterprocess().getBinderRx(WebAppService.class)
                .map(new Function<IBinder, WebAppService>() {
                    @Override
                    public WebAppService apply(IBinder iBinder) throws Exception {
                        return WebAppService.WebAppServiceStub.asInterface(iBinder);
                    }
                });
    }


}
