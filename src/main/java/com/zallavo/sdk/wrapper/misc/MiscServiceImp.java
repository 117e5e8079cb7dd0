/*
 * Client side of a separate service that handles cluster configuration, proxied HTTP calls, notice
 * read marks, cloud connection status and sensitive-content reports, reached through a MiscAidl
 * binder proxy. Most requests make a remote call tagged with a fresh transaction id, then wait on
 * a relay for the reply that carries the same id. bindMPEvent feeds those relays from named MPBus
 * channels, and it also turns cloud and cluster change events into refetches and notifications.
 * Each sensitive report arriving on the bus updates two counters. bannedToPostTime reads those
 * counters against the punishment configuration, and onLogout resets them.
 */
package com.zallavo.sdk.wrapper.misc;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.ServerClock;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.im.net.http.response.ConfigureResponse.Punishment_conf;
import com.zallavo.im.net.http.response.ConfigureResponse.Sensitive_conf;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.NetConfig;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.misc.model.NoticeReadStatus;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.NoOpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bus subscriptions are made in the bindMPEvent hook, and the login and logout hooks start the
 * cloud check and reset the report counters.
 */
public class MiscServiceImp extends BaseService implements MiscApi {
    private static final String TAG = "MiscServiceImp";
    /**
     * Key in every reply JSON under which the payload sits, for cluster replies as well as HTTP
     * replies.
     */
    private static final String DATAS = "datas";
    private static final String CLOUD_IDS = "cloud_ids";

    //处理http响应数据
    private PublishRelay<KKResult> httpSubject = PublishRelay.create();
    //处理未读已读状态结果
    private PublishRelay<KKResult> subject = PublishRelay.create();

    /**
     * Raw cluster list replies from the bus, which getServiceClusterList picks out by transaction
     * id.
     */
    private PublishRelay<KKResult> clusterSubject = PublishRelay.create();
    /**
     * Parsed cluster lists, pushed whenever the service list is fetched or a corp is marked read.
     */
    private PublishRelay<CorpCluster> clusterChangeSubject = PublishRelay.create();
    /**
     * Emits true after a cluster change event has led to a completed refetch.
     */
    private PublishRelay<Boolean> clusterChangeNotify = PublishRelay.create();

    /**
     * Result of each cloud connection recheck that a cloud change event triggers;
     * getCloudConnectStatus also merges it in.
     */
    private PublishRelay<Boolean> addCloudStatusSubject = PublishRelay.create();
    /**
     * JSON keys for the error code and error message in an HTTP reply body, read by httpRequest.
     */
    private static final String ERR_CODE = "err_code";
    private static final String ERR_MSG = "err_msg";

    /**
     * Sensitive reports received from the bus, republished after the trigger counters are updated.
     */
    private PublishRelay<KKReportInfo> reportSensitive = PublishRelay.create();

    @SuppressLint("CheckResult")
    @Override
    protected void bindMPEvent() {
        // HTTP replies go straight into the relay; httpRequest filters them by transaction id.
        MPBus.get()
                .toObservable("misc_http_result", KKResult.class)
                .subscribe(httpSubject);
        MPBus.get()
                .toObservable("notice_read_status", KKResult.class)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        subject.accept(kkResult);
                    }
                }, new ErrorConsumer(TAG));

        MPBus.get()
                .toObservable("misc_cluster_list", KKResult.class)
                .subscribe(clusterSubject, new ErrorConsumer(TAG));
        // Each cloud change event re-asks the service whether any cloud is connected, then
        // publishes the answer.
        MPBus.get()
                .toObservable("misc_cloud_change", KKResult.class)
                .toObservable()
                .flatMap(new Function<KKResult, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(KKResult kkResult) throws Exception {
                        Log.d(TAG, "MISC_CLOUD_CHANGE: ");
                        return checkInCloud();
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                addCloudStatusSubject.accept(aBoolean);
                if (aBoolean) {
                    // When connected, the cluster list is fetched once; take(1) ends the zip after
                    // the first reply, and the value is discarded because getServiceClusterList
                    // already pushes it to clusterChangeSubject.
                    getServiceClusterList().take(1).subscribe(new NoOpObserver());
                }
            }
        }, new ErrorConsumer(TAG));

        // A cluster change event triggers a service refetch, and listeners get a plain true once
        // the new list has been parsed and published.
        MPBus.get()
                .toObservable("misc_cluster_change", KKResult.class)
                .toObservable()
                .flatMap(new Function<KKResult, ObservableSource<CorpCluster>>() {
                    @Override
                    public ObservableSource<CorpCluster> apply(KKResult kkResult) throws Exception {
                        return getServiceClusterList();
                    }
                })
                .subscribe(new Consumer<CorpCluster>() {
                    @Override
                    public void accept(CorpCluster clusterList) throws Exception {
                        clusterChangeNotify.accept(true);
                    }
                }, new ErrorConsumer(TAG));
        MPBus.get()
                .toObservable("misc_report_sensitive", KKReportInfo.class)
                .subscribe(new Consumer<KKReportInfo>() {
                    @Override
                    public void accept(KKReportInfo kkReportInfo) throws Exception {
                        // The previous report time must be passed before it is overwritten,
                        // because the counter compares the gap between this report and the last
                        // one.
                        addtriggerCount(lastReportSensitiveTime);
                        lastReportSensitiveTime = ServerClock.getServerTime();
                        reportSensitive.accept(kkReportInfo);
                    }
                }, new ErrorConsumer(TAG));
    }

    @Override
    public Observable<CorpCluster> getClusterChangeObservable() {
        return clusterChangeSubject;
    }

    @Override
    public Observable<Boolean> getClusterChangeNotify() {
        return clusterChangeNotify;
    }

    /**
     * Every caller here passes MiscAidl.class, and each binder the interprocess layer emits is
     * wrapped as a MiscAidl proxy.
     */
    public Observable<MiscAidl> service(Class service) {
        return KKSdk.getInstance().getInterprocess().getBinderRx(service)
                .map(new Function<IBinder, MiscAidl>() {
                    @Override
                    public MiscAidl apply(IBinder iBinder) throws Exception {
                        return MiscAidl.Stub.asInterface(iBinder);
                    }
                });
    }


    @Override
    public Observable<CorpCluster> getClusterList() {
        // Merges the cached list with the freshly fetched one, so a subscriber can get two values
        // in whichever order they arrive.
        return Observable.merge(getLocalClusterList(), getServiceClusterList()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CorpCluster> getLocalClusterList() {
        return service(MiscAidl.class)
                .map(new Function<MiscAidl, String>() {
                    @Override
                    public String apply(MiscAidl iMiscService) throws Exception {
                        try {
                            // A RemoteException yields an empty string, and parsing that in the
                            // next map throws a JSONException, which becomes an error on the
                            // stream.
                            return iMiscService.getLocalClusterCfg();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .map(new Function<String, CorpCluster>() {
                    @Override
                    public CorpCluster apply(String json) throws Exception {
                        JSONObject jsonObject = new JSONObject(json);
                        return CorpCluster.fromJson(jsonObject.optString(DATAS));
                    }
                });
    }

    @Override
    public void setAddNewCloudRead() {
        clearNewToCloud();
    }

    @Override
    public void setCorpReadStatus(final long corpId) {
        // take(1) makes exactly one remote call; after the corp is marked read, the local list is
        // read again and pushed so that listeners see the changed status.
        service(MiscAidl.class)
                .take(1)
                .subscribe(new Consumer<MiscAidl>() {
                    @Override
                    public void accept(MiscAidl iMiscService) throws Exception {
                        // This call is not wrapped in a try, so a RemoteException goes to the
                        // ErrorConsumer and the local list is not re-read.
                        iMiscService.setCorpReaded(corpId);
                        getLocalClusterList().take(1).subscribe(new Consumer<CorpCluster>() {
                            @Override
                            public void accept(CorpCluster clusterList) throws Exception {
                                clusterChangeSubject.accept(clusterList);
                            }
                        }, new ErrorConsumer(TAG));
                    }
                }, new ErrorConsumer(TAG));

    }

    @Override
    public Observable<CorpCluster> getServiceClusterList() {
        // The id is fixed when the Observable is built, so every subscription to the same returned
        // Observable sends and matches the same id.
        final String uuid = StringUtils.randomUuidNoDashes();
        // Zip pairs the binder call with the first reply whose trans id matches, so the result
        // arrives only after the service answers this request.
        return Observable.zip(
                service(MiscAidl.class).map(new Function<MiscAidl, Boolean>() {
                    @Override
                    public Boolean apply(MiscAidl iMiscService) throws Exception {
                        try {
                            iMiscService.getCloudCluster(uuid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                clusterSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), uuid);
                    }
                }),
                new BiFunction<Boolean, KKResult, String>() {
                    @Override
                    public String apply(Boolean aBoolean, KKResult kkResult) throws Exception {
                        // A failed reply turns into an empty string, which makes the JSONObject
                        // constructor below throw and the stream end with an error.
                        if (kkResult.isbSuccess()) {
                            return kkResult.getJsonString();
                        } else {
                            return "";
                        }
                    }
                }).map(new Function<String, CorpCluster>() {
            @Override
            public CorpCluster apply(String json) throws Exception {

                JSONObject jsonObject = new JSONObject(json);

                return CorpCluster.fromJson(jsonObject.optString(DATAS));
            }
        }).map(new Function<CorpCluster, CorpCluster>() {
            @Override
            public CorpCluster apply(CorpCluster clusterList) throws Exception {
                // Side effect: every successfully parsed list is published to cluster-change
                // listeners, even when the caller ignores the returned value.
                clusterChangeSubject.accept(clusterList);
                return clusterList;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> httpRequest(final String path, final List<String> suffix,
                                 final String address, HashMap<String, String> params,
                                 final int connTimeout) {
        // The caller's map is changed in place: trans_id is added, then the common parameters, and
        // any common key that has the same name as a caller key overwrites it.
        final String uuid = StringUtils.randomUuid();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("trans_id", uuid);
        NetConfig.getInstance().refreshCommonParams();
        params.putAll(NetConfig.getInstance().getCommonParams());
        // Effectively-final alias so the anonymous function below can capture the params map after
        // the null check has replaced it.
        final HashMap<String, String> allParams = params;

        return Observable.zip(
                service(MiscAidl.class).map(new Function<MiscAidl, Boolean>() {
                    @Override
                    public Boolean apply(MiscAidl iMiscService) throws Exception {
                        try {
                            ArrayList<String> ids = new ArrayList<>();
                            // Each prefix is joined to the address, so suffix ["a.", "b."] with
                            // address "host" sends ["a.host", "b.host"].
                            for (String pre : suffix) {
                                ids.add(pre + address);
                            }
                            iMiscService.httpRequest(uuid, path, ids, getRequestJson(allParams), connTimeout);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }),
                httpSubject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), uuid);
                    }
                }), new BiFunction<Boolean, KKResult, KKResult>() {
                    @Override
                    public KKResult apply(Boolean aBoolean, KKResult kkResult) throws Exception {
                        return kkResult;
                    }
                }).flatMap(new Function<KKResult, Observable<String>>() {
            @Override
            public Observable<String> apply(KKResult kkResult) throws Exception {
                // A successful transport with err_code 0 emits the datas string. A missing
                // err_code also counts as 0 because optInt defaults to it. Any other code becomes
                // a ResponseThrowable that carries err_msg.
                if (kkResult.isbSuccess()) {
                    try {
                        JSONObject object = new JSONObject(kkResult.getJsonString());
                        int errorCode = object.optInt(ERR_CODE);
                        if (errorCode == 0) {
                            return Observable.just(object.optString(DATAS));
                        } else {
                            String errMsg = object.optString(ERR_MSG);
                            ExceptionHandle.ResponseThrowable throwable = new ExceptionHandle.ResponseThrowable(new RuntimeException(errMsg), errorCode);
                            throwable.message = errMsg;
                            return Observable.error(throwable);
                        }
                    } catch (JSONException e) {
                        return Observable.error(e);
                    }
                } else {
                    // A transport-level failure uses the result's own error code and message
                    // instead of fields read from the body.
                    ExceptionHandle.ResponseThrowable throwable = new ExceptionHandle.ResponseThrowable(new RuntimeException(kkResult.getErrMsg()), kkResult.getErrCode());
                    throwable.message = kkResult.getErrMsg();
                    return Observable.error(throwable);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> preprocessUrl(final String url) {
        return service(MiscAidl.class).map(new Function<MiscAidl, String>() {
            @Override
            public String apply(MiscAidl iMiscService) throws Exception {
                try {
                    // On a RemoteException the stream emits an empty string rather than an error.
                    return iMiscService.preprocessUrl(url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Flattens the map into a JSON object of string values; Android's JSONObject.put drops a key
     * whose value is null.
     */
    private String getRequestJson(HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            // A null key makes put throw; the loop sits inside the try, so any keys after it are
            // skipped and the partial object is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public Observable<NoticeReadStatus> setNoticeReaded(final long unReadid,
                                               final long corpId,
                                               final String extraInfo) {


        final String uuid = StringUtils.randomUuid();
        // The first source only sends the request, and its inner Observable is never used; the zip
        // result is whatever data the matching reply carries, cast to NoticeReadStatus.
        return Observable.zip(
                service(MiscAidl.class).map(new Function<MiscAidl, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(MiscAidl iMiscService) throws Exception {
                        try {
                            iMiscService.setNoticeReaded(uuid, unReadid, corpId, extraInfo);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        return Observable.just(true);
                    }
                }),
                subject.filter(new Predicate<KKResult>() {
                    @Override
                    public boolean test(KKResult kkResult) throws Exception {
                        return TextUtils.equals(kkResult.getTransId(), uuid);
                    }
                }),
                new BiFunction<Observable<Boolean>, KKResult, NoticeReadStatus>() {
                    @Override
                    public NoticeReadStatus apply(Observable<Boolean> sync, KKResult kkResult) throws Exception {

                        return (NoticeReadStatus) kkResult.getData();

                    }
                });
    }

    /**
     * Package-level access to the raw notice read replies, which are not filtered by transaction
     * id.
     */
    Observable<KKResult> getObservable() {
        return subject;
    }

    @Override
    public Observable<Boolean> getCloudConnectStatus() {
        // Combines an immediate check with later change events; every true result also triggers an
        // external contact sync through UserService.
        return Observable.merge(
                checkInCloud(),
                addCloudStatusSubject)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if (aBoolean == true) {
                            KKClient.getService(UserService.class).syncExtContact();
                        }
                        return aBoolean;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkInCloud() {

        // hasConnectedClouds is not caught here, so a RemoteException ends the stream with an
        // error.
        return service(MiscAidl.class)
                .map(new Function<MiscAidl, Boolean>() {
                    @Override
                    public Boolean apply(MiscAidl iMiscService) throws Exception {
                        return iMiscService.hasConnectedClouds();
                    }
                })
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        if (aBoolean == true) {
                            // The result is ignored; the call is made for its side effect in
                            // isFirstAddToCloud, which clears the new-to-cloud flag when the
                            // service reports it as not set.
                            isFirstAddToCloud().subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean isAdd) throws Exception {
                                }
                            }, new ErrorConsumer(TAG));
                        }
                        return aBoolean;
                    }
                });

    }

    @Override
    public Observable<Boolean> isFirstAddToCloud() {
        return service(MiscAidl.class)
                .map(new Function<MiscAidl, Boolean>() {
                    @Override
                    public Boolean apply(MiscAidl iMiscService) throws Exception {
                        // When the account is not new to the cloud, the flag is cleared on the
                        // service; the value returned is still what the service reported.
                        boolean isAdd = iMiscService.isNewToCloud();
                        if (!isAdd) {
                            setAddNewCloudRead();
                        }
                        return isAdd;
                    }
                });
    }

    public void clearNewToCloud() {
        // No take(1) here, so the clear runs again for each proxy the binder stream emits.
        service(MiscAidl.class)
                .subscribe(new Consumer<MiscAidl>() {
                    @Override
                    public void accept(MiscAidl iMiscService) throws Exception {
                        try {
                            iMiscService.clearNewToCloud();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onLoginOver(boolean isSuccess) {
        super.onLoginOver(isSuccess);
        if (isSuccess) {
            // After a successful login the cloud status is checked once; the result matters only
            // for its side effects, such as the contact sync and the isFirstAddToCloud call.
            getCloudConnectStatus().subscribe(new NoOpObserver());
        }
    }

    @Override
    public Observable<Boolean> getCloudChangeNotify() {
        return addCloudStatusSubject;
    }

    @Override
    public Observable<KKReportInfo> reportSensitiveObservable() {
        return reportSensitive;
    }

    @Override
    @SuppressLint("CheckResult")
    public void reportSensitive(final KKReportInfo info) {
        service(MiscAidl.class)
                .subscribe(new Consumer<MiscAidl>() {
                    @Override
                    public void accept(MiscAidl iMiscService) throws Exception {
                        try {
                            // Each report gets a new random id, and no reply is awaited for it.
                            iMiscService.reportSensitive(UUID.randomUUID().toString(), info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public Observable<List<String>> acTreeCheck(final String ids) {
        return service(MiscAidl.class)
                .map(new Function<MiscAidl, List<String>>() {
                    @Override
                    public List<String> apply(MiscAidl iMiscService) throws Exception {
                        // Exceptions from the remote call reach the subscriber as stream errors.
                        return iMiscService.acTreeCheck(ids);
                    }
                });
    }

    /**
     * Server time of the previous sensitive report on the bus; 0 means there has been none since
     * start or logout.
     */
    private long lastReportSensitiveTime;
    /**
     * Reports counted within the trigger window; bannedToPostTime compares it to the configured
     * trigger times.
     */
    private int continuousReportCount;

    private void addtriggerCount(long lastTime) {

        Punishment_conf punishment_conf = getPunishment_conf();
        // Without an active punishment config the counter stays as it is, but the bus handler
        // still records the report time.
        if (punishment_conf == null) return;

        long triggerseconds = punishment_conf.getTrigger_seconds();
        // Example with trigger 60: last report at 1000 and this one at 1030 gives a gap of 30, so
        // the count goes up. At 1100 the gap is 100, over 60, so the count resets to 0 and this
        // report is not counted. A lastTime of 0 always increments, so the first report counts as
        // 1.
        if (ServerClock.getServerTime() - lastTime > triggerseconds && lastTime != 0) {
            continuousReportCount = 0;

        } else {
            continuousReportCount++;
        }
    }

    /**
     * Returns null when there is no configuration, no sensitive section, or the section is
     * switched off; callers treat null as no punishment.
     */
    private Punishment_conf getPunishment_conf() {
        AuthService authService = KKClient.getService(AuthService.class);
        ConfigureResponse configure = authService.getConfigure();
        if (configure == null) return null;
        Sensitive_conf sensitive_conf = configure.getSensitive_conf();
        if (sensitive_conf == null) return null;
        boolean open = sensitive_conf.isOpen();
        if (!open) return null;
        return sensitive_conf.getPunishment_conf();
    }


    @Override
    public long bannedToPostTime() {

        Punishment_conf punishment_conf = getPunishment_conf();
        if (punishment_conf == null) return 0;
        long triggerseconds = punishment_conf.getTrigger_seconds();
        // Time since the last report. With block 300 and elapsed 100, blockSeconds is 200. With
        // lastReportSensitiveTime still 0, elapsed is the whole server time, so blockSeconds goes
        // negative.
        long lastTime = ServerClock.getServerTime() - lastReportSensitiveTime;
        long blockSeconds = punishment_conf.getBlock_seconds() - lastTime;
        // A trigger window of 0 means every report blocks, clamped at 0 once the block period has
        // passed. Otherwise blocking applies only after the count reaches the configured trigger
        // times.
        if (triggerseconds == 0L) {
            return blockSeconds < 0 ? 0 : blockSeconds;
        } else {
            if (continuousReportCount >= punishment_conf.getTrigger_times()) {
                return blockSeconds;
            } else {
                return 0L;
            }
        }


    }

    @Override
    public void onLogout() {

        super.onLogout();
        // Both counters are cleared so that the next session starts with no report history.
        continuousReportCount = 0;
        lastReportSensitiveTime = 0L;


    }
}
