/*
 * Acts as the in-process side of authentication, turning each command into a call on a
 * binder-backed IAuthRemote and turning incoming MPBus events back into Rx relays. Commands get
 * the remote through service(), call it when the binder stream emits, and only print
 * RemoteException. Results arrive as named MPBus events: the constructor wires the login and
 * logout events, and bindMPEvent wires account data, token, init, server time, notices, configure,
 * erase, kick and AES key events. Identity fields are filled from account data and cleared in
 * onLogout. The persisted "account_logined" flag backs isLogined(), while the in-memory isLogined
 * field only gates relogin.
 */
package com.zallavo.sdk.wrapper.auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.b.CacheDatabase;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.netbase.NetConfigs;
import com.zallavo.sdk.KKInitHelper;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.auth.consts.SerNoticeEnum;
import com.zallavo.sdk.wrapper.auth.model.AccountInfo;
import com.zallavo.sdk.wrapper.auth.model.AesKeyInfo;
import com.zallavo.sdk.wrapper.auth.model.KeepAliveConfg;
import com.zallavo.sdk.wrapper.auth.model.KickedLoginOutInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.KeepAliveDefaults;
import com.zallavo.util.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class AuthServiceImpl extends BaseService implements AuthService {

    /**
     * Last response from "login_c_rep"; it stays null until the first one arrives, so
     * getConfigure() can return null.
     */
    private ConfigureResponse configure;
    private static final String TAG = "AuthService";
    /**
     * Publish relay with no replay: a subscriber sees only login results emitted after it
     * subscribes, which is why login() subscribes to it before the remote call is made.
     */
    private PublishRelay<LoginResult> loginResultPublishRelay = PublishRelay.create();
    /**
     * Behavior relays replay their latest value to new subscribers and expose it through
     * getValue(), which is null before the first emission.
     */
    private BehaviorRelay<Long> uidRelay = BehaviorRelay.create();
    private BehaviorRelay<Long> cidRelay = BehaviorRelay.create();
    private BehaviorRelay<String> tokenRelay = BehaviorRelay.create();
    private PublishRelay<Boolean> logoutRelay = PublishRelay.create();
    /**
     * Holds the last init result code from "load_cache_init"; observerInitResult turns it into a
     * boolean.
     */
    private BehaviorRelay<Integer> loadCacheAndInitRelay = BehaviorRelay.create();

    private PublishRelay<SerNoticeEnum> serNoticeRelay = PublishRelay.create();
    /**
     * Becomes true in onLoginOver and false in onLogout; being a behavior relay, late subscribers
     * get the current state at once.
     */
    private BehaviorRelay<Boolean> loginRelay = BehaviorRelay.create();

    private PublishRelay<String> dataEraseReqRelay = PublishRelay.create();
    private PublishRelay<Boolean> dataEraseRespRelay = PublishRelay.create();

    private PublishRelay<KickedLoginOutInfo> beKickedEventRelay = PublishRelay.create();

    /**
     * Refreshed only from successful configure responses, through onResetSwitchConfig.
     */
    private BehaviorRelay<AccountInfo> switchConfigInfoRelay = BehaviorRelay.create();
    private BehaviorRelay<AesKeyInfo> aesKeyRelay = BehaviorRelay.create();

    /**
     * Volatile because these are written inside MPBus subscribers and read by the getters, which
     * can run on other threads; 0 and "" are the values before any account data and after
     * onLogout.
     */
    private volatile Long mUid = 0l;
    private volatile String mToken = "";
    private volatile Long mCid = 0l;
    private volatile String mAccount = "";
    /**
     * In-memory login state, separate from isLogined(), which reads the persisted preference; only
     * relogin checks this field.
     */
    private volatile boolean isLogined = false;

    /**
     * Subscribes at construction rather than in bindMPEvent, so login and logout events are
     * relayed as soon as the object exists; both hop to the main thread before reaching their
     * relays.
     */
    public AuthServiceImpl() {
        MPBus.get().toObservable("logout_event", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logoutRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("login_event", LoginResult.class)
                .map(new LogFunction("AuthService" + "onLogin result:"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResultPublishRelay, new ErrorConsumer(TAG))
        ;
    }


    @Override
    public String preProcessUrl(String url) {
        try {
            String result = IAuthRemote.AuthRemoteStub.asInterface(
                    KKSdk.getInstance().getInterprocess().getBinder(IAuthRemote.class))
                    .preprocessUrl(url);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return url;
        }
    }

    @Override
    public String getAddrConf() {
        try {
            String result = IAuthRemote.AuthRemoteStub.asInterface(
                    KKSdk.getInstance().getInterprocess().getBinder(IAuthRemote.class))
                    .getAddrConf();
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Observable<LoginResult> login(final LoginInfo info, final boolean autoLogin) {
        Logger.d(TAG, "login() called with: info = [" + info + "]");
        Observable<LoginResult> zip = Observable.combineLatest(loginResultPublishRelay, service(IAuthRemote.class).map(new Function<IAuthRemote, Object>() {
            @Override
            public Object apply(IAuthRemote remote) throws Exception {
                try {
                    // Stores the typed IP globally before the remote login; the third remote
                    // argument is always true and autoLogin is passed through as the fourth.
                    KKVersionConfig.mInputIp = info.getIp();
                    remote.login(info, info.getAuthType(), true, autoLogin);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return new Object();
            }
        }), new BiFunction<LoginResult, Object, LoginResult>() {
            @Override
            public LoginResult apply(LoginResult loginResult, Object o) throws Exception {
                return loginResult;
            }
        });
        return zip.observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void reset() {
        Logger.d(TAG, "reset() called");
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {

                try {
                    remote.reset();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public ConfigureResponse getConfigure() {
        return configure;
    }

    @Override
    public boolean isLogined() {
        return PreferenceManager.getGlobal("account_logined", false);
    }

    @Override
    public void loadCacheAndInit() {
        Logger.d("AuthServiceIMpl loadCacheAndInit() called");
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {

                try {
                    remote.loadCacheAndInit();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> observerInitResult() {
        return loadCacheAndInitRelay.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                return integer != 0;
            }
        }).observeOn(AndroidSchedulers.mainThread());

    }


    @Override
    public long getCid() {
        return mCid;
    }

    @Override
    public String getAccount() {
        return mAccount;
    }

    @Override
    public long getUid() {
        return mUid;
    }


    @Override
    public String getToken() {
        return tokenRelay.getValue();
    }


    @Override
    public Observable<LoginResult> observeLoginResult() {
        return loginResultPublishRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> observeLogin() {
        return loginRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> observeUidChange() {
        return uidRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> observeCidChange() {
        return cidRelay.filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return aLong != null;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> observeStatus() {
        return KKSdk.getInstance().getLoginStatusStream().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Integer getCurrentStatus() {
        return KKSdk.getInstance().getCurrentStatus();
    }

    @Override
    public void logout() {
        Logger.d(TAG, "logout() called");
        PreferenceManager.saveGlobal("account_logined", false);
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {

                try {
                    remote.logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> observerLogoutResult() {
        return logoutRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void cancel() {
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {
                try {
                    remote.cancel();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void refreshToken() {
        Logger.d(TAG, "refreshToken() called");
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {

                try {
                    remote.refreshToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<String> observerTokenChange() {
        return tokenRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<SerNoticeEnum> observerSerNotice() {
        return serNoticeRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> observerDataEraseReqRelay() {
        return dataEraseReqRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> observerDataEraseRespRelay() {
        return dataEraseRespRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<KickedLoginOutInfo> observerBeKicked() {
        return beKickedEventRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AccountInfo> observerSwitchConfigRelay() {
        return switchConfigInfoRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public AesKeyInfo getAesKeyInfo() {
        return aesKeyRelay.getValue();
    }

    @Override
    public Observable<AesKeyInfo> observerAesKeyInfo() {
        return aesKeyRelay;
    }

    @Override
    public AccountInfo getSwitchConfigInfo() {
        return switchConfigInfoRelay.getValue();
    }

    /**
     * A null response is ignored, leaving the previous switch config in the relay.
     */
    private void onResetSwitchConfig(ConfigureResponse configureResponse) {
        if (configureResponse != null) {
            switchConfigInfoRelay.accept(new AccountInfo(configureResponse.getSwitch_conf()));
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        try {
            CacheDatabase cacheDatabase = CacheDatabase.getInstance();
            if (!cacheDatabase.isCurrentUid(getUid())) {
                if (cacheDatabase.isOpen()) {
                    cacheDatabase.close();
                }
                CacheDatabase.getInstance().open(getUid(), KKInitHelper.appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindMPEvent() {
        Logger.e(TAG, "bindMPEvent");

        MPBus.get().toObservable("account_data_change", LoginInfo.class)
                .filter(new Predicate<LoginInfo>() {
                    @Override
                    public boolean test(LoginInfo loginInfo) throws Exception {
                        Logger.v(TAG, "ACCOUNT_DATA_CHANGE info:" + loginInfo);
                        return loginInfo != null;
                    }
                })
                .subscribe(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        // uid and cid are pushed to their relays only when they differ from the
                        // last value, so repeated account data with uid 42 emits once, and the
                        // first event always emits because the relay is empty. The token is pushed
                        // every time.
                        mUid = loginInfo.getUid();
                        if (!mUid.equals(uidRelay.getValue())) {
                            uidRelay.accept(mUid);
                        }

                        mCid = loginInfo.getCid();
                        if (!mCid.equals(cidRelay.getValue())) {
                            cidRelay.accept(mCid);
                        }

                        mToken = loginInfo.getAccessToken();
                        tokenRelay.accept(mToken);

                        mAccount = loginInfo.getAccount();

                        // The login server IP is always whitelisted, then any extra white and
                        // black entries are added; null lists are skipped.
                        NetConfigs.addWhiteList(loginInfo.getIp());
                        if (loginInfo.getWhiteList() != null) {
                            for (String s : loginInfo.getWhiteList()) {
                                NetConfigs.addWhiteList(s);
                            }
                        }
                        if (loginInfo.getBlackList() != null) {
                            for (String s : loginInfo.getBlackList()) {
                                NetConfigs.addBlackList(s);
                            }
                        }


                        // Copies the server endpoints from the account data into global
                        // KKVersionConfig settings.
                        KKVersionConfig.setIp(loginInfo.getIp());
                        KKVersionConfig.setPort(loginInfo.getPort());
                        //webConf:参数客户端登录成返回
                        KKVersionConfig.setWebClientUrl(loginInfo.getWebClientAddr());
                        //开放平台
                        KKVersionConfig.setWebOpenUrl(loginInfo.getWebOpenAddr());
                        //联邦
                        KKVersionConfig.setWebFedUrl(loginInfo.getWebFedAddr());
                        //企信Go
                        KKVersionConfig.setWebGoUrl(loginInfo.getWebGoAddr());
                        // 视频会议域名
                        KKVersionConfig.setWebConferenceAddr(loginInfo.getWebConferenceAddr());

                    }
                }, new ErrorConsumer(TAG));

        // Feeds refreshed tokens straight into tokenRelay, so getToken() sees them even though
        // mToken is not updated here.
        MPBus.get().toObservable("refresh_token", String.class).subscribe(tokenRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("load_cache_init", Integer.class)
                .map(new LogFunction(TAG + "" + " AuthServiceImpl login init result"))
                .subscribe(loadCacheAndInitRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("ser_time", Long.class)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //更新本地时间与服务器的时差
                        KKVersionConfig.mSerTimeDiff = aLong;
                    }
                }, new ErrorConsumer(TAG));

        MPBus.get().toObservable("serNotice", SerNoticeEnum.class)
                .map(new LogFunction(TAG + "" + " onSerNotice "))
                .filter(new Predicate<SerNoticeEnum>() {
                    // The filter has a side effect: every notice, including eEmpty, clears the
                    // persisted logged-in flag, and only non-eEmpty notices reach serNoticeRelay.
                    @Override
                    public boolean test(SerNoticeEnum s) throws Exception {
                        PreferenceManager.saveGlobal("account_logined", false);
                        return s != SerNoticeEnum.eEmpty;
                    }
                }).subscribe(serNoticeRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("login_c_rep", ConfigureResponse.class)
                .map(new Function<ConfigureResponse, ConfigureResponse>() {
                    @Override
                    public ConfigureResponse apply(ConfigureResponse loginCenterResponse) throws Exception {
                        Logger.i(TAG, "ON_LOGIN_CEN_RESP: loginCenterResponse = [" +  loginCenterResponse + "]");
                        // Caches every response for getConfigure(), refreshes the switch config
                        // only when it succeeded, and then reposts the response on RxBus under
                        // LOGIN_CENTER_RESP.
                        configure = loginCenterResponse;
                        if (configure.isSucceed()) {
                            onResetSwitchConfig(configure);
                        }
                        return loginCenterResponse;
                    }
                })
                .subscribe(RxBus.getInstance().asConsumer(LOGIN_CENTER_RESP), new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_erase_req", String.class)
                .subscribe(dataEraseReqRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_erase_resp", Boolean.class)
                .subscribe(dataEraseRespRelay, new ErrorConsumer(TAG));


        MPBus.get().toObservable("on_be_kicked_notice", KickedLoginOutInfo.class)
                .subscribe(beKickedEventRelay, new ErrorConsumer(TAG));

        MPBus.get().toObservable("on_aes_key_change", AesKeyInfo.class)
                .subscribe(new Consumer<AesKeyInfo>() {
                    @Override
                    public void accept(AesKeyInfo aesKeyInfo) throws Exception {
                        Logger.e("OnAesKey Change", aesKeyInfo.toString());

                        // Applies the key and type to NetConfigs before publishing to the relay,
                        // so subscribers see the network layer already using the new key.
                        NetConfigs.setAesKey(aesKeyInfo.aesKey);
                        NetConfigs.setAesType(aesKeyInfo.type);

                        aesKeyRelay.accept(aesKeyInfo);
                    }
                }, new ErrorConsumer(TAG));
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) {
                try {
                    Logger.i(TAG, "requestData");
                    // Asks the remote to send its current state, which arrives through the
                    // subscriptions above.
                    remote.requestData();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorConsumer(TAG));
    }

    /**
     * Each call subscribes afresh to the SDK binder stream and wraps every emitted IBinder with
     * asInterface; every command method builds its own pipeline through this.
     */
    private Observable<IAuthRemote> service(Class remoteCls) {
        return KKSdk.getInstance().getInterprocess()
                .getBinderRx(remoteCls)
                .map(new Function<IBinder, IAuthRemote>() {
                    @Override
                    public IAuthRemote apply(IBinder binder) throws Exception {
                        return IAuthRemote.AuthRemoteStub.asInterface(binder);
                    }
                });
    }


    @Override
    public void onLoginOver(boolean logined) {
        super.onLoginOver(logined);
        isLogined = true;
        loginRelay.accept(true);
        PreferenceManager.saveGlobal("account_logined", true);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        loginRelay.accept(false);
        mUid = 0l;
        mToken = "";
        mCid = 0l;
        mAccount = "";
        isLogined = false;
        PreferenceManager.saveGlobal("account_logined", false);
    }


    @Override
    public void eraseData(final String transId,final String sAuth) {
        Logger.d(TAG, "eraseData,transId:" + transId + " ,sAuth:" + sAuth);
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {
                try {
                    remote.eraseData(transId,sAuth);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void relogin(final boolean force) {
        Logger.d(TAG, "relogin");
        // Uses the in-memory flag, so nothing is sent unless onLoginOver has run since the last
        // onLogout, whatever the persisted flag says.
        if(!isLogined){
            return;
        }
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {
                try {
                    remote.relogin(force);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void applyFrontOrBackChanges(boolean bFront) {
        final KeepAliveConfg keepAliveConfg= new KeepAliveConfg();
        if(bFront){
            keepAliveConfg.setKeepaliveIntervalMs(KeepAliveDefaults.HEARTBEAT_TIMEOUT);
            keepAliveConfg.setKeepaliveTimeoutMs(KeepAliveDefaults.RETRY_TIMEOUT);
            keepAliveConfg.setReconnectIntervalMs(KeepAliveDefaults.ACK_TIMEOUT);
            keepAliveConfg.setResponseTimeoutMs(KeepAliveDefaults.POLL_TIMEOUT);
        }else{
            keepAliveConfg.setKeepaliveIntervalMs(KeepAliveDefaults.CONNECT_TIMEOUT);
            keepAliveConfg.setKeepaliveTimeoutMs(KeepAliveDefaults.PING_TIMEOUT);
            keepAliveConfg.setReconnectIntervalMs(KeepAliveDefaults.SEND_TIMEOUT);
            keepAliveConfg.setResponseTimeoutMs(KeepAliveDefaults.RECEIVE_TIMEOUT);
        }
        service(IAuthRemote.class).subscribe(new Consumer<IAuthRemote>() {
            @Override
            public void accept(IAuthRemote remote) throws Exception {
                try {
                    remote.setKeepAliveConfig(keepAliveConfg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        // Status null counts as 0. Any status other than 1 forces a ping on relogin: null or 0
        // gives relogin(true), and 1 gives relogin(false). Either call does nothing unless the
        // session is logged in.
        int status= getCurrentStatus()!=null ? getCurrentStatus() : 0;
        if(status != 1 ){
            relogin(true);
        }else{
            relogin(false);
        }
    }
}
