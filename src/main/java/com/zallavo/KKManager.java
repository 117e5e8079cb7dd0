/*
 * Process-wide singleton that starts the client SDK, logs users in with or without a password,
 * logs them out, and publishes an init status of LOGINED, UNLOGIN or ERROR through one static
 * relay. The first init call stores the Context, calls KKClient.init and then initialize, which
 * builds two pipelines from KKClient.observerInit. The first maps init success through
 * observeLoginStatus and forwards every status except LOGINED. The second combines the online
 * login state with the offline_login flag from MPBus, waits for a non-zero uid, initializes
 * UserFile and only then posts LOGINED. Callers read the relay through observeInit on the main
 * thread.
 */
package com.zallavo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.config.AppSettingManager;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.LogWriter;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.SdkLogger;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.sdk.wrapper.file.UserFile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class KKManager {

    /**
     * 0表示成功
     */
    @Keep
    public static final int LOGINED = 0;
    /**
     * 未登录
     */
    @Keep
    public static final int UNLOGIN = 1;
    /**
     * -1 表示异常
     */
    @Keep
    public static final int ERROR = -1;

    private static final String TAG = "KKManager";
    /**
     * RxBus key under which fatal error messages travel; observeFatalError listens on it.
     */
    public static final String FATA_ERROR_KEY = "fata_error";
    /**
     * Created lazily by getInstance and kept as the only instance, holding the Context passed to
     * init.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile KKManager instance;

    /**
     * Null until the first init call. Once set, later init calls return at once, even with a
     * different Context.
     */
    private Context context;
    /**
     * Static and a BehaviorRelay, so each new observeInit subscriber first gets the latest status.
     * Both pipelines in initialize write to it: ERROR and UNLOGIN from the first, 0 or 1 from the
     * combined one, and -1 from the init filter.
     */
    private static BehaviorRelay<Integer> initResultRelay = BehaviorRelay.create();
    /**
     * Holds the latest offline_login value from MPBus. combineLatest in initialize emits nothing
     * until this relay has received at least one value.
     */
    private BehaviorRelay<Boolean> offlineLoginRelay = BehaviorRelay.create();

    private KKManager() {
    }

    public static KKManager getInstance() {
        if (instance == null) {
            instance = new KKManager();
        }
        return instance;
    }

    public static void openLog() {
        Logger.openLog();
    }

    /**
     * KKClient.init runs before context is stored and before initialize subscribes to KKClient
     * streams.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        KKClient.init(context);
        this.context = context;
        initialize();
    }


    /**
     * Delivers the String messages posted under FATA_ERROR_KEY on the Android main thread.
     */
    public Observable<String> observeFatalError() {
        return RxBus.getInstance().toObservable(FATA_ERROR_KEY, String.class).toObservable().observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Builds the same LoginInfo as login but returns the raw LoginResult stream to the caller,
     * with no timeout and no take(1).
     */
    public Observable<LoginResult> loginForResult(String account, String password, final String ip, AuthTypeEnum authTypeEnum) {
        LoginInfo loginInfo = new LoginInfo();
        if (!TextUtils.isEmpty(ip)) {
            // For example, "host:8080" gives ip "host" and port 8080, "host:abc" gives only ip
            // "host", and "a:b:c" gives ip "a" with no port.
            String[] ipspl = ip.split(":");
            // String.split drops trailing empty strings, so ":" splits into an empty array and is
            // stored unchanged as the ip.
            if (ipspl == null || ipspl.length <= 0) {
                loginInfo.setIp(ip);
            } else {
                loginInfo.setIp(ipspl[0]);
                if (ipspl.length == 2) {
                    String portstr = ipspl[1];
                    if (!TextUtils.isEmpty(portstr) && TextUtils.isDigitsOnly(portstr)) {
                        // A digit string beyond int range makes parseInt throw
                        // NumberFormatException, which propagates out of this method.
                        loginInfo.setPort(Integer.parseInt(portstr));
                    }
                }
            }
        }
        // The auth type is sent as the enum's ordinal, so reordering AuthTypeEnum constants
        // changes the values sent.
        loginInfo.setAccount(account)
                .setPassword(password).setAuthType(authTypeEnum.ordinal());
        return KKClient.getService(AuthService.class).login(loginInfo, false);
    }

    public void loginWithoutPassword(final String account, final String ip, LoginCallback callback) {
        // Delegates to login with a fixed password string and the no-password auth type, so the
        // callback behaves exactly as in login.
        login(account, "111111", ip, AuthTypeEnum.eAuthTypeNonePassword, callback);
    }

    /**
     * The callback hears about the attempt once: take(1) keeps only the first LoginResult, and the
     * 60 second timeout sends silence down the error path.
     */
    public void login(final String account, String password, final String ip, AuthTypeEnum authTypeEnum, final LoginCallback callback) {
        LoginInfo loginInfo = new LoginInfo();
        if (!TextUtils.isEmpty(ip)) {
            String[] ipspl = ip.split(":");
            if (ipspl == null || ipspl.length <= 0) {
                loginInfo.setIp(ip);
            } else {
                loginInfo.setIp(ipspl[0]);
                if (ipspl.length == 2) {
                    String portstr = ipspl[1];
                    if (!TextUtils.isEmpty(portstr) && TextUtils.isDigitsOnly(portstr)) {
                        loginInfo.setPort(Integer.parseInt(portstr));
                    }
                }
            }
        }
        loginInfo.setAccount(account)
                .setPassword(password).setAuthType(authTypeEnum.ordinal());


        KKClient.getService(AuthService.class).login(loginInfo, false).timeout(60, TimeUnit.SECONDS)
                .take(1).subscribe(new Consumer() {
            @Override
            public void accept(Object loginResult) throws Exception {
                onLoginResult((LoginResult) loginResult);
            }

            public void onLoginResult(LoginResult loginResult) {
                // A loginErr of 0 calls onSuccess; any other value is passed to onError unchanged.
                // With a null callback the result is read and then ignored.
                int loginErr = loginResult.getLoginErr();
                if (callback == null) {
                    return;
                }
                if (loginErr == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(loginErr);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is discarded, so the callback cannot tell a timeout from any other
                // stream error.
                if (callback != null) {
                    callback.onError(-12);
                }
            }
        });


    }

    /**
     * The subscription to the logout result is made before logout is called, so a result emitted
     * at once is not missed. take(1) reports only the first result.
     */
    public void logout(final LoginCallback callback) {
        KKClient.getService(AuthService.class).observerLogoutResult().take(1).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean logoutResult) {
                // onSuccess fires for both true and false logout results; this method never calls
                // onError.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        KKClient.getService(AuthService.class).logout();
    }

    /**
     * distinctUntilChanged drops repeats, so the same status posted twice in a row reaches
     * subscribers once. Each change passes through LogFunction before delivery on the main thread.
     */
    public Observable<Integer> observeInit() {
        Logger.d(TAG, "observerInit() called");
        return initResultRelay.distinctUntilChanged().map(new LogFunction<Integer>("KKManager init result change to ")).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    private void initialize() {
        // Subscribed first so that offline_login values are already held in the BehaviorRelay when
        // combineLatest below subscribes to it.
        MPBus.get().toObservable("offline_login", Boolean.class).subscribe(offlineLoginRelay);
        ServiceLocator.init(context);
        AppSettingManager.getInstance();
        // Processes other than the main one write logs through SdkLogger; the main process uses
        // LogWriter.
        if (!ProcessUtils.isMainProcess(context)) {
            Logger.setWriter(SdkLogger.getInstance());
        } else {
            Logger.setWriter(LogWriter.getInstance());
        }

        // First pipeline: an init result of false becomes ERROR, and true switches to
        // observeLoginStatus, which yields UNLOGIN or LOGINED.
        Observable<Integer> initResultStream = KKClient.observerInit()
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object initObject) throws Exception {
                        return mapInitToStatus((Boolean) initObject);
                    }

                    public ObservableSource<Integer> mapInitToStatus(Boolean isInitSuccess) throws Exception {
                        if (!isInitSuccess) {
                            return Observable.just(KKManager.ERROR);
                        }
                        return observeLoginStatus();
                    }
                });
        initResultStream.filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer status) throws Exception {
                // LOGINED is posted only by the combined pipeline below, once offline login is
                // known and UserFile is set up.
                return status != KKManager.LOGINED;
            }
        }).subscribe(initResultRelay);
        // Second pipeline: it subscribes to KKClient.observerInit separately, so each init result
        // is handled by both pipelines.
        Observable<Boolean> onLineLoginStream = KKClient.observerInit()
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return filterInit((Boolean) o);
                    }

                    public boolean filterInit(Boolean isInitSuccess) {
                        if (!isInitSuccess) {
                            // -1 equals ERROR. The first pipeline also posts ERROR for the same
                            // failure, and distinctUntilChanged in observeInit collapses the pair
                            // for subscribers.
                            initResultRelay.accept(-1);
                        }
                        return isInitSuccess;
                    }
                }).flatMap(new Function() {
                    @Override
                    public Object apply(Object isInitSuccess) throws Exception {
                        return loadAndMerge((Boolean) isInitSuccess);
                    }

                    // This is the same merge as observeLoginStatus but keeps Booleans. It emits
                    // true for a true auth init result or a status of 1 or 2, false for a false
                    // init result, and false for any logout.
                    public Observable<Boolean> loadAndMerge(Boolean initResult) throws Exception {
                        Logger.d(TAG, " observerInit result:" + initResult);
                        AuthService authSvc = KKClient.getService(AuthService.class);
                        // This runs for each successful init emission in this pipeline, in
                        // addition to the call made through observeLoginStatus in the first
                        // pipeline.
                        authSvc.loadCacheAndInit();
                        return Observable.merge(authSvc.observerInitResult().
                                        map(new LogFunction<Boolean>("KKManager observerInitResult")),
                                authSvc.observeStatus().filter(new Predicate() {
                                    @Override
                                    public boolean test(Object o) throws Exception {
                                        return isLoggedInStatus((Integer) o);
                                    }

                                    public boolean isLoggedInStatus(Integer loginStatus) {
                                        // Only 1 and 2 count as logged in; any other status is
                                        // dropped rather than mapped to false.
                                        return loginStatus == 1 || loginStatus == 2;
                                    }
                                }).map(new Function() {
                                    @Override
                                    public Object apply(Object loginStatus) throws Exception {
                                        return logStatus((Integer) loginStatus);
                                    }

                                    public Boolean logStatus(Integer loginStatus) throws Exception {
                                        Logger.e(TAG, "observeStatus " + loginStatus);
                                        return true;
                                    }
                                }),
                                authSvc.observerLogoutResult().map(new Function() {
                                    @Override
                                    public Object apply(Object logoutResult) throws Exception {
                                        return logLogout((Boolean) logoutResult);
                                    }

                                    public Boolean logLogout(Boolean logoutResult) throws Exception {
                                        Logger.e(TAG, "observerLogoutResult " + logoutResult);
                                        // Every logout result, true or false, becomes false,
                                        // meaning not logged in.
                                        return false;
                                    }
                                }));
                    }
                });

        // Emits after both sources have emitted once, then on each change of either. The result is
        // true only when both are true, so (true, false) gives false.
        Observable.combineLatest(onLineLoginStream, offlineLoginRelay, new BiFunction() {
            @Override
            public Object apply(Object isLineSuccess, Object isOnLine) throws Exception {
                return combine((Boolean) isLineSuccess, (Boolean) isOnLine);
            }

            public Boolean combine(Boolean isLineSuccess, Boolean isOnLine) throws Exception {
                return isLineSuccess && isOnLine;
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object isLogin) throws Exception {
                return checkUid((Boolean) isLogin);
            }

            // A logged-in state still needs a non-zero uid. If getUid is already non-zero it
            // passes at once; otherwise it waits up to 10 seconds for the first uid change. A
            // changed uid of 0 gives false.
            public ObservableSource<Boolean> checkUid(Boolean isLogin) throws Exception {
                if (isLogin) {
                    long uid = KKClient.getService(AuthService.class).getUid();
                    Logger.e(TAG, "uid = " + uid);
                    if (uid != 0) {
                        return Observable.just(true);
                    } else {
                        // If no uid change arrives within 10 seconds, onErrorReturn turns the
                        // timeout error into false, so the relay receives UNLOGIN instead of the
                        // pipeline failing.
                        return KKClient.getService(AuthService.class).observeUidChange().timeout(10, TimeUnit.SECONDS).take(1).
                                map(new Function() {
                                    @Override
                                    public Object apply(Object lid) throws Exception {
                                        return isNonZero((Long) lid);
                                    }

                                    public Boolean isNonZero(Long lid) throws Exception {
                                        return lid != 0;

                                    }
                                }).onErrorReturn(new Function<Throwable, Boolean>() {
                                    @Override
                                    public Boolean apply(Throwable throwable) throws Exception {
                                        return false;
                                    }
                                });
                    }
                }
                // A false from combineLatest, meaning online or offline login is missing, becomes
                // UNLOGIN below.
                return Observable.just(false);
            }

        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                Logger.d(TAG, " login init result:" + result);
                if (result) {
                    // The uid is read again after checkUid confirmed it non-zero. UserFile.init
                    // comes before accept(0), so a subscriber reacting to LOGINED finds UserFile
                    // already set up for this uid.
                    long uid = KKClient.getService(AuthService.class).getUid();
                    UserFile.getInstance().init(uid);
                    KKManager.initResultRelay.accept(0);
                } else {
                    // 1 is UNLOGIN. It is posted for every false result, including a uid that
                    // stayed 0 or never arrived.
                    KKManager.initResultRelay.accept(1);
                }
            }
        });
    }


    /**
     * Calls loadCacheAndInit, then merges three sources into one Boolean stream. A true or false
     * auth init result passes through, statuses 1 or 2 become true, and any logout result becomes
     * false.
     */
    private Observable<Integer> observeLoginStatus() {
        AuthService authSvc = KKClient.getService(AuthService.class);
        authSvc.loadCacheAndInit();
        return Observable.merge(authSvc.observerInitResult().
                        map(new LogFunction<Boolean>("KKManager observerInitResult")),
                authSvc.observeStatus().filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return isLoggedInStatus((Integer) o);
                    }

                    public boolean isLoggedInStatus(Integer status) {
                        return status == 1 || status == 2;
                    }
                }).map(new Function() {
                    @Override
                    public Object apply(Object loginStatus) throws Exception {
                        return logStatus((Integer) loginStatus);
                    }

                    public Boolean logStatus(Integer loginStatus) throws Exception {
                        Logger.e(TAG, "observeStatus " + loginStatus);
                        return true;
                    }
                }),
                authSvc.observerLogoutResult().map(new Function() {
                    @Override
                    public Object apply(Object logoutResult) throws Exception {
                        return logLogout((Boolean) logoutResult);
                    }

                    public Boolean logLogout(Boolean logoutResult) throws Exception {
                        Logger.e(TAG, "observerLogoutResult " + logoutResult);
                        return false;
                    }
                })).map(new Function() {
            @Override
            public Object apply(Object loginStatus) throws Exception {
                return toStatus((Boolean) loginStatus);
            }

            public Integer toStatus(Boolean loginStatus) throws Exception {
                // A logout emits false and becomes UNLOGIN, which the filter in initialize
                // forwards to the relay. A true becomes LOGINED, which that filter drops.
                return !loginStatus ? KKManager.UNLOGIN : KKManager.LOGINED;
            }
        });
    }

}
