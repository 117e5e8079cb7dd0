/*
 * Keeps the login session of an SDK auth service and exposes it through a remote stub. Logins
 * start through the SDK facade, their results come back through the callback set in
 * registerAuthCallback, and the outcome is stored in the shared loginInfo object. Login status (0,
 * 1 or 2) passes through loginStatusRelay, which updates the loginStatus field and rebroadcasts it
 * on MPBus and RxBus, and status 2 arms a 30-second relogin timer. The account row, the encrypted
 * password, the logged-in uid and the server time offset are persisted in the global key-value and
 * login account tables and reloaded by the constructor. requestData and loadCacheAndInit replay
 * the current state to listeners.
 */
package com.zallavo.sdk.wrapper.auth;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.libs.utils.NetStatusEnum;
import com.zallavo.libs.utils.LogFunction;
import com.zallavo.libs.utils.DeviceUtils;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.EncryptUtils;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.sys.OSUtils;
import com.zallavo.libs.utils.sys.DeviceInfoUtils;
import com.zallavo.libs.utils.sys.PushTokenUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.BuildConfig;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.EConnStatusChange;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.api.ELoginType;
import com.zallavo.sdk.api.ENetType;
import com.zallavo.sdk.api.ILoginCallBack;
import com.zallavo.sdk.api.UserCfg;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import com.zallavo.sdk.wrapper.auth.consts.SerNoticeEnum;
import com.zallavo.sdk.wrapper.auth.model.AesKeyInfo;
import com.zallavo.sdk.wrapper.auth.model.DeviceDescInfo;
import com.zallavo.sdk.wrapper.auth.model.DeviceTokenInfo;
import com.zallavo.sdk.wrapper.auth.model.KeepAliveConfg;
import com.zallavo.sdk.wrapper.auth.model.KickedLoginOutInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginCenterResponse;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;
import com.zallavo.util.PreferenceManager;

import pelravel.account.GlobalKeyValue;
import pelravel.account.LoginAccount;
import pelravel.dao.DaoSession;
import pelravel.dao.GlobalKeyValueDao;
import pelravel.dao.LoginAccountDao;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many methods forward straight to the SDK auth service. The session state lives in loginInfo, the
 * relays below and a few plain fields, and the SDK callback changes all of them.
 */
@SuppressLint("CheckResult")
public class RemoteAuthService extends IAuthRemote.AuthRemoteStub {

    public final static String TAG = "RemoteAuthService";
    /**
     * Event name posted on RxBus at the end of handleLoginResult, after status and result have
     * been published.
     */
    public final static String TO_LOGIN_EVENT = "toLogin";

    /**
     * Auth type used by loadCacheAndInit when the cached account carries the unknown auth type.
     */
    public final static int DEFAULT_AUTH_TYPE = AuthTypeEnum.eAuthTypeAccount.ordinal();
    /**
     * Mirror of the last value through loginStatusRelay, written only in the map step in
     * setupObservers. It is 1 after a successful online login, 2 while a login or reconnect is
     * pending, and 0 after logout, fatal errors and server notices.
     */
    private volatile int loginStatus = 0;
    /**
     * Starts at 0 and replays the latest status to each new subscriber.
     */
    private BehaviorRelay<Integer> loginStatusRelay = BehaviorRelay.createDefault(0);
    /**
     * Carries refreshed access tokens from OnRefreshToken and holds no value, so only current
     * subscribers receive each token.
     */
    private PublishRelay<String> tokenRelay = PublishRelay.create();
    private PublishRelay<Long> uidRelay = PublishRelay.create();
    private PublishRelay<Long> cidRelay = PublishRelay.create();
    /**
     * Last applied configuration response. requestData re-emits it so the MPBus and RxBus
     * subscribers get it again.
     */
    private BehaviorRelay<ConfigureResponse> loginCenterRelay = BehaviorRelay.create();
    /**
     * Offline login result. It stays empty until the first result, and loadCacheAndInit relies on
     * that to tell "not known yet" from true or false.
     */
    private BehaviorRelay<Boolean> offlineLoginRelay = BehaviorRelay.create();
    /**
     * Emits the same aesKeyInfo instance each time, so getValue returns the object OnWebKeyNotify
     * mutates.
     */
    private BehaviorRelay<AesKeyInfo> aesKeyRelay = BehaviorRelay.create();
    /**
     * Changed in place by OnWebKeyNotify and reposted by requestData.
     */
    private AesKeyInfo aesKeyInfo = new AesKeyInfo();

    /*本地的登录账号信息*/
    private LoginInfo loginInfo;
    /**
     * True when the persisted "cur_logined" value matched the cached uid at construction.
     * OnSrvNotice clears it.
     */
    private boolean cacheLoggedIn;
    private Disposable pushTokenDisposable;
    /**
     * Pending erasure request kept so requestData can repost it. OnErasureData sets it back to
     * null.
     */
    private volatile String erasureAuth = null;
    /**
     * Any emission ends a pending 30-second relogin timer created by changeLoginStatus.
     */
    private PublishRelay<Boolean> reloginCancelRelay = PublishRelay.create();

    /**
     * loginInfo is replaced by a new object on logout, fatal errors and an unusable cache. A
     * reference taken earlier keeps the old data.
     */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public long getCid() {
        return loginInfo.getCid();
    }

    @Override
    public long getUid() {
        return loginInfo.getUid();
    }

    @Override
    public void cancel() {
        KKSdkCore.getApiFacade().GetAuthService().CancelLogin();
    }

    @Override
    public void reset() {
        KKSdkCore.getApiFacade().Reset();
    }

    /**
     * Reposts the whole session state for listeners that attach late: account data, status,
     * configuration response, AES key, erasure request and offline result. It returns at once
     * while the uid is 0 or negative. The offline-login filter in setupObservers also calls it on
     * every offline result.
     */
    @Override
    public void requestData() {
        Logger.i(TAG, "requestData() called current uid = " + loginInfo.getUid() + " offline:" + offlineLoginRelay.getValue());
        if (loginInfo.getUid() <= 0) {
            return;
        }
        notifyLoginAccountChange();
        // Re-emitting the same status also cancels any pending relogin timer, and re-arms it when
        // the status is 2.
        changeLoginStatus(loginStatus);

        ConfigureResponse loginCenter = loginCenterRelay.getValue();
        if (loginCenter != null) {
            // Accepting the stored value again pushes it a second time through both
            // loginCenterRelay subscribers.
            loginCenterRelay.accept(loginCenter);
        }
        MPBus.get().post("on_aes_key_change", aesKeyInfo);
        Logger.e(TAG, "onEraseReq" + erasureAuth);
        if (erasureAuth != null) {
            MPBus.get().post("on_erase_req", erasureAuth);
        }
        if (offlineLoginRelay.getValue() != null) {
            MPBus.get().post("offline_login", offlineLoginRelay.getValue());
        }
    }

    @Override
    public String getToken() {
        return loginInfo.getAccessToken();
    }

    /**
     * Returns null until the first OnWebKeyNotify, because aesKeyRelay is created without a
     * default.
     */
    public AesKeyInfo getAesKeyInfo() {
        return aesKeyRelay.getValue();
    }

    @Override
    public void refreshToken() {
        KKSdkCore.getApiFacade().GetAuthService().RefreshToken("");
    }

    public Observable<String> getTokenObservable() {
        return tokenRelay;
    }

    public Observable<Long> getUidObservable() {
        return uidRelay;
    }

    public Observable<Long> getCidObservable() {
        return cidRelay;
    }

    public Observable<AesKeyInfo> getAesKeyObservable() {
        return aesKeyRelay;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * setupObservers runs first, so the SDK callback and the relay subscriptions exist before any
     * login starts from this object.
     */
    public RemoteAuthService() {
        setupObservers();
        LoginAccount loginAccount = loadLoginAccountCache();
        loginInfo = LoginInfo.build(loginAccount);
        Logger.i(TAG + " init<> load Cache " + loginInfo);
        // The stored password is encrypted and is decrypted here before it is kept in memory.
        loginInfo.setPassword(decryptPassword(loginAccount.getSPassword()));
        // The cache counts as logged in only when the persisted "cur_logined" value equals this
        // uid.
        cacheLoggedIn = getCacheLoginStatus(loginInfo.getUid());
        if (cacheLoggedIn && loginInfo.getUid() != 0) {
            notifyLoginAccountChange();
        }
        // Reports client info only when the push token differs from the previous one. The first
        // non-null token differs from the initial null, so it always triggers a report.
        pushTokenDisposable = PushTokenUtils.observePushToken().subscribe(new Consumer<String>() {
            String lastToken;

            @Override
            public void accept(String token) {
                if (!TextUtils.equals(token, lastToken)) {
                    reportClientInfo();
                }
                lastToken = token;
            }
        });
    }

    /**
     * Decides whether the cached account can be restored. It either clears the session and reports
     * cache state 0, or republishes the cached session and, if no login result exists yet, starts
     * a login with the cached credentials. The cache state posted on "load_cache_init" is then
     * sent once the offline result is known.
     */
    @Override
    public synchronized void loadCacheAndInit() {
        Boolean bOfflineLoginResult = offlineLoginRelay.getValue();
        Logger.i("RemoteAuthService loadCacheAndInit () called uid:" + loginInfo.getUid() + " status:" + cacheLoggedIn + " currentStatus:" + loginStatus + " bOfflineLoginResult:" + bOfflineLoginResult + " cache Status:" + cacheLoggedIn);
        // Example: status 0 with cacheLoggedIn false, or with an earlier offline result of false,
        // takes this path. It stores false, posts cache state 0 and drops the cached account.
        if (loginStatus == 0 && (!cacheLoggedIn || (bOfflineLoginResult != null && !bOfflineLoginResult))) {
            offlineLoginRelay.accept(false);
            notifyCacheState(0);
            loginInfo = new LoginInfo();
            return;
        }
        notifyLoginAccountChange();
        changeLoginStatus(loginStatus);

        //步骤二 登陆数据
        if (bOfflineLoginResult == null) {

            // A login is started only while idle and with a cached account name, so a session
            // already online or connecting is not restarted.
            if (loginStatus == 0 && !TextUtils.isEmpty(loginInfo.getAccount())) {//cache 登录并且账号非空
                if (loginInfo.getAuthType() == AuthTypeEnum.eAuthTypeUnknown.ordinal()) {
                    loginInfo.setAuthType(DEFAULT_AUTH_TYPE);
                }
                login(loginInfo, loginInfo.getAuthType(), false, false);
            }
            // The relay is still empty here, so take(1) waits for the first offline result set
            // later, for example by onOfflineLogin or handleLoginResult, and reports it once.
            offlineLoginRelay.take(1).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    Logger.d(TAG, "offLineResultRelay result = [" + result + "]");
                    notifyCacheState(result ? 1 : 0);
                }
            });
        } else {
            // A result already exists, so the cache state is reported from it at once.
            notifyCacheState(offlineLoginRelay.getValue() ? 1 : 0);
            offlineLoginRelay.accept(true);
        }
    }

    /**
     * Copies the connection and credential fields into loginInfo and fills in defaults on info. It
     * then calls Login2 with an address list or Login with a single ip and port. bReset resets the
     * SDK facade first.
     */
    @Override
    public void login(LoginInfo info, int uAuthType, boolean bReset, boolean bSaveCache) {
        Logger.formatWithTag(TAG, "login with account:%s", info.getAccount());
        try {
            KKVersionConfig.mInputIp = info.getIp();
            if (bReset) {
                KKSdkCore.getApiFacade().Reset();
            }

            Logger.e(TAG, "bReset over need Reset:" + bReset);
            // A session already at status 1 keeps it, so logging in again while online does not
            // arm the relogin timer.
            if (loginStatus != 1) {
                changeLoginStatus(2);
            }

            loginInfo.setAccount(info.getAccount())
                    .setIp(info.getIp())
                    .setIpList(info.getIpList())
                    .setPort(info.getPort())
                    .setPassword(info.getPassword());

            loginInfo.setAuthType(uAuthType);
            // Defaults are applied to info, the object whose values are passed to the SDK call
            // below.
            applyLoginDefaults(info);

            String deviceId = DeviceUtils.getImei(AppContext.context);
            DeviceDescInfo remDesc = new DeviceDescInfo(Build.MODEL, Build.BOARD, Build.MANUFACTURER, deviceId, deviceId);

            List<String> ipList = info.getIpList();
            // The list path is chosen only when the single ip is empty and the list has entries.
            // For example, ip "" with ["a", "b:90"] calls Login2 with ["a:82", "b:90"].
            if (TextUtils.isEmpty(info.getIp()) && ipList != null
                    && !ipList.isEmpty()) {
                Logger.i(TAG, "login with ip List");
                KKSdkCore.getApiFacade().GetAuthService().Login2(
                        info.getAccount(),
                        info.getPassword(), info.getClientMid(), uAuthType,
                        info.getDevType(), info.getNetType(), info.getAccessToken(),
                        GsonHolder.GSON.toJson(remDesc), "",
                        info.getIpList(), info.getCid(), info.getUid(), false, BuildConfig.httpEncrypt);
            } else {
                KKSdkCore.getApiFacade().GetAuthService().Login(
                        info.getAccount(),
                        info.getPassword(), info.getClientMid(), uAuthType, info.getDevType(),
                        info.getNetType(), info.getAccessToken(), GsonHolder.GSON.toJson(remDesc), "",
                        info.getIp(), info.getPort(),
                        info.getCid(), info.getUid(), false, BuildConfig.httpEncrypt);
            }
        } catch (Exception e) {
            // Failures are only logged. If status was set to 2 above, its timer will still call
            // relogin(true) after 30 seconds.
            e.printStackTrace();
        }

    }


    @Override
    public void abort() {
        Logger.i(TAG, "abort() called");
        KKSdkCore.getApiFacade().GetAuthService().CancelLogin();
    }

    @Override
    public void logout() {
        Logger.i(TAG + " logout--");
        // Clearing the report dedupe state means the next client info report after logout is sent
        // without waiting 20 seconds.
        lastReportMd5 = "";
        lastReportTime = 0;
        KKSdkCore.getApiFacade().GetAuthService().Logout();
    }


    /**
     * Fills in values the SDK login needs. With a single ip, a missing port becomes 82. Without
     * one, each list entry lacking a ":digits" part gets ":82" appended. The client mid and the
     * Android device type are always set.
     */
    private void applyLoginDefaults(LoginInfo info) {
        if (!TextUtils.isEmpty(info.getIp())) {
            if (info.getPort() <= 0) {
                info.setPort(82);
            }

            if (info.getIp() == null) {
                info.setIp("");
            }
        } else {
            ArrayList<String> ipList = info.getIpList();
            if (ipList != null) {
                ListIterator iterator = ipList.listIterator();
                while (iterator.hasNext()) {
                    String addr = (String) iterator.next();
                    if (!addr.matches(".*:\\d+.*")) {
                        iterator.set(addr + ":82");
                    }
                }
            }
        }
        info.setClientMid(DeviceInfoUtils.clientMid);
        info.setDevType(EDevType.EDEVTYPEANDROID.ordinal());
    }


    /**
     * Publishes the new status and restarts the relogin timer logic. loginStatus still holds the
     * old value during the log line, because it is written in the relay's map step.
     */
    private synchronized void changeLoginStatus(int newStatus) {
        Logger.e(TAG, "changeLoginStatus from " + loginStatus + " to -- >" + newStatus);

        loginStatusRelay.accept(newStatus);
        // Emitting before the new timer is created ends any earlier timer. The new one subscribes
        // after this emission and is not affected by it.
        reloginCancelRelay.accept(true);
        if (newStatus == 2) {
            // relogin if the status is still unchanged after 30 seconds
            Observable.timer(30, TimeUnit.SECONDS)
                    .takeUntil(reloginCancelRelay)
                    .take(1)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTimerFired((Long) o);
                        }

                        public void onTimerFired(Long aLong) {
                            relogin(true);
                        }
                    });
        }

    }

    public Observable<Integer> getLoginStatusObservable() {
        return loginStatusRelay;
    }

    /**
     * Posts 1 when the cached or offline login is usable and 0 when it is not.
     */
    private void notifyCacheState(int state) {
        Logger.i(TAG + " notifyCacheState() called with: state = [" + state + "]");
        MPBus.get().post("load_cache_init", state);
    }


    /**
     * Applies an online login result. Error 0 stores and persists the session and sets status 1.
     * Error -16 stores the session in memory only, sets status 0 and reads "init_flag" into the
     * posted message. Any other error sets status 2. A fatal error then clears the account and
     * forces status 0. The result is always posted after the status change.
     */
    private void handleLoginResult(String accessToken, List<String> vWebAddrList, List<String> vWebFileAddrList, ArrayList<String> vWebFedAddr, ArrayList<String> vWebGoAddr, ArrayList<String> vWhiteList, ArrayList<String> vBlacklist, int uSrvTMSeconds, long cid, long ulUid, int loginErr, boolean fataErr, String sLoginCenterResp, String mEamil) {
        try {
            // A missing or unparsable response is only logged, and the web conference address
            // keeps its previous value.
            LoginCenterResponse response = GsonHolder.GSON.fromJson(sLoginCenterResp, LoginCenterResponse.class);
            loginInfo.setWebConferenceAddr(response.getWebConferenceUrl().getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int logStatusCode = 0;
        //登陆成功
        if (loginErr == 0) {
            //成功登录
            loginInfo.setAccessToken(accessToken);
            loginInfo.setUid(ulUid);
            loginInfo.setCid(cid);
            loginInfo.setWebClientAddr(vWebAddrList);
            loginInfo.setWebOpenAddr(vWebFileAddrList);
            loginInfo.setWebFedAddr(vWebFedAddr);
            loginInfo.setWebGoAddr(vWebGoAddr);
            loginInfo.setWhiteList(vWhiteList);
            loginInfo.setBlackList(vBlacklist);
            // The offset is local seconds minus server seconds. For example, local 1700 and server
            // 1690 give 10.
            loginInfo.setServerTimeDiff((System.currentTimeMillis() / 1000) - uSrvTMSeconds);
            // The account is persisted before notifyLoginAccountChange, so the stored row already
            // holds the new uid and token when listeners react.
            saveLoginAccountCache();
            notifyLoginAccountChange();
            updateServerTimeDiff(uSrvTMSeconds);
            saveLoginStatus(ulUid, true);
            offlineLoginRelay.accept(true);
            logStatusCode = 1;
        } else if (loginErr == -16) {
            loginInfo.setAccessToken(accessToken);
            loginInfo.setUid(ulUid);
            loginInfo.setCid(cid);
            loginInfo.setWebClientAddr(vWebAddrList);
            loginInfo.setWebOpenAddr(vWebFileAddrList);
            loginInfo.setWebFedAddr(vWebFedAddr);
            loginInfo.setWebGoAddr(vWebGoAddr);
            loginInfo.setWhiteList(vWhiteList);
            loginInfo.setBlackList(vBlacklist);
            loginInfo.setServerTimeDiff((System.currentTimeMillis() / 1000) - uSrvTMSeconds);
            notifyLoginAccountChange();
            try {
                JSONObject jsonObject = new JSONObject(sLoginCenterResp);
                // "init_flag" replaces mEamil, which postLoginResult sends as the error message.
                mEamil = jsonObject.optString("init_flag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logStatusCode = 0;
        } else {
            // Status 2 arms the 30-second relogin timer for errors that are not fatal.
            logStatusCode = 2;
        }

        // A fatal error wins over the branches above. The persisted account is overwritten by the
        // empty LoginInfo and the status becomes 0.
        if (fataErr) {
            loginInfo = new LoginInfo();
            saveLoginAccountCache();//清除当前账号
            logStatusCode = 0;
        }
        changeLoginStatus(logStatusCode);
        postLoginResult(ulUid, loginErr, fataErr, mEamil);
        RxBus.getInstance().post(TO_LOGIN_EVENT, null);
    }

    /**
     * Last offset written to the database. It starts at 0, so a first offset of 0 is not written.
     */
    private long lastServerTimeDiff;

    /**
     * Goes through reportClientInfo, so the 20-second dedupe applies here too.
     */
    public void reportDeviceInfo() {
        String token = PushTokenUtils.getToken();
        Logger.i("RemoteAuthService", "reportDeviceInfo, pushToken - >" + token);
        reportClientInfo();
    }

    /**
     * Dedupe state for reportClientInfo. logout resets both values.
     */
    private String lastReportMd5;
    private long lastReportTime;

    /**
     * Builds the device description with four notification flags from the app settings, plus the
     * push token with the ROM type. It reports them to the SDK unless the same payload was sent
     * less than 20 seconds ago.
     */
    private void reportClientInfo() {
        String token = PushTokenUtils.getToken();
        // Each setting becomes 1 when enabled and 0 otherwise, and the values go into the JSON
        // sent to the server.
        int wake = com.zallavo.config.AppSettingManager.getInstance().isAcceptNotify() ? 1 : 0;
        int callDisturb = com.zallavo.config.AppSettingManager.getInstance().isPlaySound() ? 1 : 0;
        int noticeAlert = com.zallavo.config.AppSettingManager.getInstance().isVibration() ? 1 : 0;
        int noticeAlertFeishu = com.zallavo.config.AppSettingManager.getInstance().isMobileNotify() ? 1 : 0;
        String deviceId = DeviceUtils.getImei(AppContext.context);
        DeviceDescInfo clientDescription = new DeviceDescInfo(Build.MODEL,
                Build.BOARD, Build.MANUFACTURER, deviceId, deviceId,
                wake, callDisturb,noticeAlert,noticeAlertFeishu);
        DeviceTokenInfo clientToken = new DeviceTokenInfo(OSUtils.getRomType().toString(), token);

        String deviceStr = GsonHolder.GSON.toJson(clientDescription);
        String tokenStr = GsonHolder.GSON.toJson(clientToken);
        // The hash covers both JSON strings and the uid, so a change in settings, token or account
        // forces a report.
        String md5 = Md5Utils.md5HexOfString(deviceStr + tokenStr + getUid());
        long now = System.currentTimeMillis();

        // skip the same report within 20 seconds
        if (!TextUtils.equals(lastReportMd5, md5) || now - lastReportTime >= 20000) {
            lastReportTime = now;
            lastReportMd5 = md5;
            Logger.format("AuthService report client info with desc:%s token:%s md5:%s", deviceStr, tokenStr, md5);
            KKSdkCore.getApiFacade().GetAuthService().ReportClientInfo(tokenStr, deviceStr);
        }
    }

    /**
     * Writes "cur_logined" as the uid string when logged in and as an empty string otherwise. For
     * example, uid 42 with true stores "42". The preference flag is written only when the UI
     * process is not running.
     */
    private void saveLoginStatus(long ulUid, boolean isSaveCache) {
        Logger.i(TAG, "saveLoginStatus() called with: uid = [" + ulUid + "], logined = [" + isSaveCache + "]");
        String uid = ulUid + "";
        String cacheUid = isSaveCache ? uid : "";

        DaoSession session = com.zallavo.b.GlobalDbManager.getInstance().getKeyValueDao();
        GlobalKeyValue kv = new GlobalKeyValue();
        kv.setKey("cur_logined");
        kv.setValue(cacheUid);
        session.getGlobalKeyValueDao().insertOrReplace(kv);

        if (!ProcessUtils.isUiProcessAlive(AppContext.context)) {
            PreferenceManager.saveGlobal("account_logined", isSaveCache);
        }
    }

    /**
     * Returns true only when the stored "cur_logined" value equals the uid as text. For example,
     * uid 42 with "42" gives true, and "" or "7" gives false. Uid 0 returns false without a query.
     */
    private boolean getCacheLoginStatus(long currentUid) {

        if (currentUid == 0) {
            return false;
        }
        String state = "";
        // Only the first matching row is read.
        List<GlobalKeyValue> loginStates = com.zallavo.b.GlobalDbManager.getInstance().getKeyValueDao().getGlobalKeyValueDao().queryBuilder().where(GlobalKeyValueDao.Properties.Key.eq("cur_logined")).build().list();
        if (loginStates != null&&loginStates.size()>0) {
            state = loginStates.get(0).getValue();
        }
        Logger.i(TAG, "getCacheLoginStatus uid: " + currentUid + " value:" + state);
        return TextUtils.equals(currentUid + "", state);
    }


    /**
     * 与服务器时间差
     */
    private void updateServerTimeDiff(long uSrvTMSeconds) {
        // Stores the offset in KKVersionConfig, posts it on "ser_time" and persists it. For
        // example, local 2000 with server 1990 gives 10.
        KKVersionConfig.mSerTimeDiff = (System.currentTimeMillis() / 1000) - uSrvTMSeconds;
        MPBus.get().post("ser_time", KKVersionConfig.mSerTimeDiff);
        saveServerTimeDiffToDb(KKVersionConfig.mSerTimeDiff);
    }

    /**
     * Skips the write when the offset equals the last one written by this object.
     */
    private void saveServerTimeDiffToDb(long timeDiff) {
        if (timeDiff == lastServerTimeDiff) {
            return;
        }
        lastServerTimeDiff = timeDiff;
        DaoSession session = com.zallavo.b.GlobalDbManager.getInstance().getKeyValueDao();
        // Updates the offset column of the account row that matches the current uid.
        String sql = "UPDATE " + session.getLoginAccountDao().getTablename()
                + " SET " + LoginAccountDao.Properties.ServerTimeDiff.columnName + " =" + timeDiff + " WHERE "
                + LoginAccountDao.Properties.NUid.columnName + " = " + loginInfo.getUid() + " ";
        Cursor cursor = null;
        try {
            session.getDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The first offline result sets the relay from the error code, where 0 means success. A fatal
     * error then forces false and status 0, even if a value was already set.
     */
    private void onOfflineLogin(int uLoginErr, boolean bError) {
        Logger.i(TAG, "onOfflineLogin() called with: uLoginErr = [" + uLoginErr + "] fataError:" + bError);
        if (offlineLoginRelay.getValue() == null) {
            offlineLoginRelay.accept(uLoginErr == 0);
        }
        if (bError) {
            offlineLoginRelay.accept(false);
            changeLoginStatus(0);
        }
    }

    /**
     * The mEmail text travels in the errMsg field of the posted LoginResult.
     */
    private void postLoginResult(long ulUid, int uLoginErr, boolean bFataErr, String mEmail) {
        Logger.i(TAG, "postLoginResult() called with: ulUid = [" + ulUid + "], uLoginErr = [" + uLoginErr + "], bFataErr = [" + bFataErr + "]");
        LoginResult result = new LoginResult();
        result.setFataErr(bFataErr).setUid(ulUid).setLoginErr(uLoginErr).setErrMsg(mEmail);
        MPBus.get().post("login_event", result);
    }

    /**
     * Key passed to EncryptUtils for the stored account password.
     */
    private static final String Encrypt_key = "PLACEHOLDER_ENCRYPT_KEY";

    /**
     * Reads the uid saved under "login_uid" and loads the account row for it. With no key or an
     * empty value the uid is 0, and a blank LoginAccount is returned instead.
     */
    private LoginAccount loadLoginAccountCache() {
        DaoSession session = com.zallavo.b.GlobalDbManager.getInstance().getKeyValueDao();
        GlobalKeyValue kv = session.getGlobalKeyValueDao().queryBuilder().where(GlobalKeyValueDao.Properties.Key.eq("login_uid")).build().unique();
        long ulUid = 0;
        if (kv != null) {
            // An empty stored value is read as "0".
            ulUid = Long.parseLong(StringUtils.emptyToDefault(kv.getValue(), "0"));
        }
        Logger.i("RemoteAuthService loadLoginAccountCache loginUID:" + ulUid);
        LoginAccount loginAccount;
        if (ulUid != 0) {
            loginAccount = session.getLoginAccountDao().queryBuilder().where(LoginAccountDao.Properties.NUid.eq(ulUid)).build().unique();
            Logger.i("RemoteAuthService getLoginCache loginAccount:" + loginAccount.getSAccount());
        } else {
            loginAccount = new LoginAccount();
        }
        return loginAccount;
    }


    /**
     * An empty input gives "". On GeneralSecurityException the input is returned unchanged.
     */
    private String decryptPassword(String encryptPwd) {
        try {
            if (TextUtils.isEmpty(encryptPwd)) {
                return "";
            }
            return EncryptUtils.decrypt(Encrypt_key, encryptPwd);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return encryptPwd;
    }

    /**
     * An empty input gives "". On GeneralSecurityException the raw password is returned and stored
     * as is.
     */
    private String encryptPassword(String rawPwd) {
        try {
            if (TextUtils.isEmpty(rawPwd)) {
                return "";
            }
            return EncryptUtils.encrypt(Encrypt_key, rawPwd);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return rawPwd;
    }

    /**
     * Points "login_uid" at the current loginInfo uid and writes its account row with the password
     * encrypted. After loginInfo is replaced, this overwrites the pointer to the previous account.
     */
    private void saveLoginAccountCache() {
        Logger.i(TAG + " " + "saveLoginAccountCache uid:" + loginInfo.getUid());
        DaoSession session = com.zallavo.b.GlobalDbManager.getInstance().getKeyValueDao();
        GlobalKeyValue kv = new GlobalKeyValue();
        kv.setKey("login_uid");
        kv.setValue(loginInfo.getUid() + "");
        session.getGlobalKeyValueDao().insertOrReplace(kv);

        String rawPwd = loginInfo.getPassword();
        LoginAccount loginAccount = loginInfo.buildLoginAccount();
        loginAccount.setSPassword(encryptPassword(rawPwd));
        session.getLoginAccountDao().insertOrReplace(loginAccount);
    }

    /**
     * Pushes the account's addresses into KKVersionConfig, posts the account on
     * "account_data_change" and emits uid and cid on their relays.
     */
    private void notifyLoginAccountChange() {
        Logger.v(TAG, "notifyLoginAccountChange() called Info:" + loginInfo);
        KKVersionConfig.setIp(loginInfo.getIp());
        KKVersionConfig.setPort(loginInfo.getPort());
        KKVersionConfig.setWebClientUrl(loginInfo.getWebClientAddr());
        KKVersionConfig.setWebOpenUrl(loginInfo.getWebOpenAddr());
        KKVersionConfig.setWebFedUrl(loginInfo.getWebFedAddr());
        KKVersionConfig.setWebGoUrl(loginInfo.getWebGoAddr());
        KKVersionConfig.setWebConferenceAddr(loginInfo.getWebConferenceAddr());
        MPBus.get().post("account_data_change", loginInfo);
        // Converts the stored offset back to a server time so updateServerTimeDiff computes the
        // same offset. For example, offset 10 at local 2000 passes 1990, which gives 2000 - 1990 =
        // 10.
        updateServerTimeDiff((System.currentTimeMillis() / 1000) - loginInfo.getServerTimeDiff());

        uidRelay.accept(loginInfo.getUid());
        cidRelay.accept(loginInfo.getCid());
    }

    /**
     * Ignores events that report no or unknown network. For other events it asks the monitor
     * again, and calls relogin(true) only if the monitor now reports no or unknown network.
     * Otherwise it calls relogin(false), which reaches the SDK only at status 0.
     */
    private void onNetStatusChange(NetStatusEnum netStatus) {
        if (netStatus == NetStatusEnum.none || netStatus == NetStatusEnum.unknow) {
            return;
        }
        try {
            boolean bShouldRelogin = NetStatusMonitor.getInstance().getNetStatus() == NetStatusEnum.none || NetStatusMonitor.getInstance().getNetStatus() == NetStatusEnum.unknow;
            relogin(bShouldRelogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the relays to the buses. The status goes to "login_status", tokens to "refresh_token",
     * offline results to "offline_login", and configuration responses to "login_c_rep" and
     * "LOGIN_CENTER_RESP". Network changes go to the SDK.
     */
    private void setupObservers() {
        registerAuthCallback();

        // The map step writes loginStatus before the value reaches MPBus, so listeners reading
        // getLoginStatus see the new value.
        loginStatusRelay
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return onStatusChange((Integer) o);
                    }

                    public Integer onStatusChange(Integer integer) throws Exception {
                        Logger.i(TAG + " login status change #" + integer);
                        loginStatus = integer;
                        RxBus.getInstance().post("statusCode", integer);
                        return integer;
                    }
                }).subscribe(MPBus.get().asConsumer("login_status"));

        NetStatusMonitor.getInstance().observeNetStatus().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return mapNetType((NetStatusEnum) o);
            }

            public Integer mapNetType(NetStatusEnum netStatusEnum) throws Exception {
                Logger.i(TAG + " observerNet net status change #" + netStatusEnum);
                // The relogin check runs for every network event, before its type is mapped.
                onNetStatusChange(netStatusEnum);
                ENetType enumType = ENetType.ENETTYPEUNKNOWN;
                // Values not listed here, including unknown, map to the unknown network type.
                switch (netStatusEnum) {
                    case none:
                        enumType = ENetType.ENETTYPENONETWORK;
                        break;
                    case _3g:
                    case _4g:
                        enumType = ENetType.ENETTYPE3G4G;
                        break;
                    case _2g:
                        enumType = ENetType.ENETTYPEGPRS;
                        break;
                    case wifi:
                        enumType = ENetType.ENETTYPEWIFI;
                        break;
                }
                return enumType.ordinal();
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                setNetType((Integer) o);
            }

            public void setNetType(Integer integer) {
                KKSdkCore.getApiFacade().GetAuthService().SetNetType(integer);
            }
        });

        tokenRelay.subscribe(MPBus.get().asConsumer("refresh_token"));//post refresh Token

        // The filter calls requestData on each emission, so every offline result is followed by a
        // full state republish before it is forwarded.
        offlineLoginRelay.map(new LogFunction<>("RemoteAuthService offLineResultRelay "))
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return triggerOfflineLogin((Boolean) o);
                    }

                    public boolean triggerOfflineLogin(Boolean offlineResult) {
                        requestData();
                        return offlineResult != null;
                    }
                }).subscribe(MPBus.get().asConsumer("offline_login"));
        loginCenterRelay.subscribe(MPBus.get().asConsumer("login_c_rep"));
        loginCenterRelay.subscribe(RxBus.getInstance().asConsumer("LOGIN_CENTER_RESP"));

    }

    /**
     * Sets the single SDK callback through which login, logout, token, connection, notice, erasure
     * and key events reach this object.
     */
    private void registerAuthCallback() {
        KKSdkCore.getApiFacade().SetAuthCallBack(new ILoginCallBack() {
            @Override
            public void OnLogin(String sAccessToken, ArrayList<String> vWebClientAddr, ArrayList<String> vWebOpenAddr
                    , ArrayList<String> vWebFedAddr, ArrayList<String> vWebGoAddr, String mEmail, ArrayList<String> vWhiteFilter
                    , ArrayList<String> vBlackFilter, String sLoginCenterResp, int uSrvTime, long uCid, long ulUid,
                                int uLoginType, int nLoginErr, boolean bFataErr) {
                Logger.i(TAG,
                        "OnLogin() called with: sAccessToken = [" + (TextUtils.isEmpty(sAccessToken) ? "" : "***") + "], vWebClientAddr = [" + vWebClientAddr + "], vWebOpenAddr = [" + vWebOpenAddr + "], vWebFedAddr = [" + vWebFedAddr + "], vWebGoAddr = [" + vWebGoAddr + "], vWhiteFilter = [" + vWhiteFilter + "], vBlackFilter = [" + vBlackFilter + "], sLoginCenterResp = [" + sLoginCenterResp + "], uSrvTime = [" + uSrvTime + "], uCid = [" + uCid + "], ulUid = [" + ulUid + "], uLoginType = [" + uLoginType + "], nLoginErr = [" + nLoginErr + "], bFataErr = [" + bFataErr + "],sEmail = [" + mEmail + "]");
                // On a fatal error the persisted logged-in flag is cleared for the uid held before
                // the result.
                if (bFataErr) {
                    saveLoginStatus(loginInfo.getUid(), false);
                }
                try {
                    // Only a successful result with a positive uid updates loginInfo here.
                    // UserFile is initialised once, for the first such uid.
                    if (nLoginErr == 0 && ulUid > 0) {
                        if (!UserFile.getInstance().isInit()) {
                            UserFile.getInstance().init(ulUid);
                        }
                        loginInfo.setAccessToken(sAccessToken);
                        loginInfo.setUid(ulUid);
                        loginInfo.setCid(uCid);
                        loginInfo.setWebClientAddr(vWebClientAddr);
                        loginInfo.setWebOpenAddr(vWebOpenAddr);
                        loginInfo.setWebFedAddr(vWebFedAddr);
                        loginInfo.setWebGoAddr(vWebGoAddr);
                        loginInfo.setServerTimeDiff((System.currentTimeMillis() / 1000) - uSrvTime);
                        com.zallavo.commonData.CommonData.coreTag = "core-" + ulUid;
                    }
                    // The login type picks online or offline handling. An out-of-range index
                    // throws and is caught below.
                    switch (ELoginType.values()[uLoginType]) {
                        case ELOGINTYPEONLINE: {
                            handleLoginResult(sAccessToken, vWebClientAddr, vWebOpenAddr, vWebFedAddr, vWebGoAddr, vWhiteFilter, vBlackFilter, uSrvTime, uCid, ulUid, nLoginErr, bFataErr, sLoginCenterResp, mEmail);
                            if (nLoginErr == 0) {
                                // User configuration is loaded only after a successful login. The
                                // online path also fetches it from the server.
                                loadUserConfig(ulUid, uCid, false);
                            }
                            break;
                        }
                        case ELOGINTYPEOFFLINE: {
                            onOfflineLogin(nLoginErr, bFataErr);
                            if (nLoginErr == 0) {
                                loadUserConfig(ulUid, uCid, true);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnCancelLogin(boolean bResult) {
                Logger.e(TAG + "onCancel Login:" + bResult);
            }

            @Override
            public void OnConnStatusChange(int uConnStatus) {
                EConnStatusChange status = EConnStatusChange.values()[uConnStatus];
                Logger.logValue(TAG, "OnConnStatusChange", status);
                // Offline and relogin states set status 2, which arms the relogin timer. Any other
                // state re-emits the current status, which cancels a pending timer and re-arms it
                // if the status is 2.
                int newStatus = loginStatus;
                switch (status) {
                    case ECONNSTATUSOFFLINE:
                        newStatus = 2;
                        break;
                    case ECONNSTATUSRELOGIN:
                        newStatus = 2;
                        break;
                }
                changeLoginStatus(newStatus);
            }

            @Override
            public void OnLogout(boolean bRet) {
                Logger.i(TAG + " OnLogout() called with: bRet = [" + bRet + "]");
                MPBus.get().post("logout_event", bRet);
                RxBus.getInstance().post("LOGOUT", bRet);
                // Only a successful logout clears the user files, the session and the persisted
                // account.
                if (bRet) {
                    UserFile.getInstance().clear();
                    changeLoginStatus(0);
                    offlineLoginRelay.accept(false);
                    loginInfo = new LoginInfo();
                    saveLoginAccountCache();//清除当前账号
                    notifyLoginAccountChange();
                }
                // Runs for both outcomes. After a successful logout it uses the uid of the new
                // empty LoginInfo.
                saveLoginStatus(loginInfo.getUid(), false);
            }

            @Override
            public void OnRefreshToken(String sTransId, boolean bSuccess, String sAccessToken, ArrayList<String> vWebClientAddr, ArrayList<String> vWebOpenAddr, ArrayList<String> vWebFedAddr, ArrayList<String> vWebGoAddr, String sExtraInfo) {
                Logger.i(TAG,
                        "OnRefreshToken() called with: sTransId = [" + sTransId + "], bSuccess = [" + bSuccess + "], sAccessToken = [" + (TextUtils.isEmpty(sAccessToken) ? "" : "***") + "], vWebClientAddr = [" + vWebClientAddr + "], vWebOpenAddr = [" + vWebOpenAddr + "]");
                if (bSuccess) {
                    try {
                        loginInfo.setAccessToken(sAccessToken);
                        // The new token is forwarded to "refresh_token" through tokenRelay and
                        // then persisted with the account.
                        tokenRelay.accept(sAccessToken);
                        saveLoginAccountCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnSrvNotice(int uNoticeType) {
                try {
                    SerNoticeEnum type = SerNoticeEnum.values()[uNoticeType];

                    boolean isUiAlive = ProcessUtils.isUiProcessAlive(AppContext.context);
                    Logger.format( "onSerNotice noticetype:%s, ui alive:%s",type,isUiAlive);
                    MPBus.get().post("serNotice", type);
                    // A server notice marks the session as logged out and sets status 0, whatever
                    // the notice type.
                    saveLoginStatus(loginInfo.getUid(), false);
                    changeLoginStatus(0);
                    cacheLoggedIn = false;
                    // When no UI process is running, this process ends itself after the notice is
                    // handled.
                    if (!isUiAlive) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnSrvTimeChanged(int uSerTime) {
                updateServerTimeDiff(uSerTime);
            }

            @Override
            public void OnErasureNotice(String sErasureAuth) {
                Logger.i(TAG, "OnErasureNotice sErasureAuth = [" + sErasureAuth + "]");
                // Kept so requestData can repost the request to listeners that attach later.
                erasureAuth = sErasureAuth;
                MPBus.get().post("on_erase_req", sErasureAuth);
            }

            @Override
            public void OnErasureData(String sData, boolean bSuccess) {
                Logger.i(TAG, "OnErasureData bSuccess = [" + bSuccess + "]");
                MPBus.get().post("on_erase_resp", bSuccess);
                erasureAuth = null;
            }

            @Override
            public void OnBeKickedNotice(int uKickDevType, int ulUid) {
                Logger.i(TAG, "OnBeKickedNotice uEvent = [" + uKickDevType + "]");
                MPBus.get().post("on_be_kicked_notice", new KickedLoginOutInfo(uKickDevType, ulUid));
            }

            @Override
            public void OnWebKeyNotify(String aesKey, int type) {
                Logger.i(TAG, "OnWebKeyNotify uEvent = [on_aes_key_change]");
                // The shared object is changed in place, so holders of an earlier reference see
                // the new key.
                aesKeyInfo.aesKey = aesKey;
                aesKeyInfo.type = type;
                MPBus.get().post("on_aes_key_change", aesKeyInfo);
                aesKeyRelay.accept(aesKeyInfo);
            }
        });
        Logger.i("registerAuthCallback over..");
    }

    /**
     * Applies the locally stored configuration first, without reporting device info. Online logins
     * then fetch the server copy and apply it with reporting. Fetch errors are ignored.
     */
    private void loadUserConfig(long uid, long cid, boolean isOffline) {
        try {
            UserCfg userCfg = KKSdkCore.getApiFacade().GetUserService().GetLocalUserCfg(cid, uid);
            if (userCfg != null && !TextUtils.isEmpty(userCfg.getCfg())) {
                try {
                    String cfgStr = userCfg.getCfg();
                    // A configuration that cannot be parsed is ignored, and the server copy may
                    // still apply.
                    onLoginCenterResp(GsonHolder.GSON.fromJson(cfgStr, ConfigureResponse.class), false);
                } catch (Exception e) {
                }
            }

            if (!isOffline)
                KKService.getInstance().getService(RemoteUserService.class).getUserCfg(cid, uid).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            onLoginCenterResp(GsonHolder.GSON.fromJson(s, ConfigureResponse.class), true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies the push settings into the app settings, reports device info when the configuration
     * came from the server, preprocesses the share url and publishes the response. Any failure,
     * such as a missing push_conf, is only logged and the response is not published.
     */
    private void onLoginCenterResp(ConfigureResponse sLoginCenterResp, boolean isUpdateConfig) {
        try {
            Logger.d(TAG, "onLoginCenterResp() called with: sLoginCenterResp = [" + sLoginCenterResp + "]");
            // Each value counts as enabled only when it is 1: notice sets accept-notify, audio
            // sets sound, vibrate sets vibration and muteNotice sets mobile notify.
            int vibrate = sLoginCenterResp.getPush_conf().getVibrate();
            int wake = sLoginCenterResp.getPush_conf().getAudio();
            int alert = sLoginCenterResp.getPush_conf().getNotice();
            int muteNotice = sLoginCenterResp.getPush_conf().getMuteNotice();
            com.zallavo.config.AppSettingManager.getInstance().saveAcceptNotify(alert==1,false);
            com.zallavo.config.AppSettingManager.getInstance().savePlaySound(wake==1,false);
            com.zallavo.config.AppSettingManager.getInstance().saveVibration(vibrate==1,false);
            com.zallavo.config.AppSettingManager.getInstance().saveMobileNotify(muteNotice==1,false);

            if (isUpdateConfig) {
                // The report runs after the settings are saved, so it carries the flags from the
                // server configuration.
                reportDeviceInfo();
            }
            String appShareUrl=sLoginCenterResp.getAppShareUrl();
            if (!TextUtils.isEmpty(appShareUrl)){
                sLoginCenterResp.setAppShareUrl(preprocessUrl(appShareUrl));
            }
            // Publishing goes through the relay's MPBus and RxBus subscribers and keeps the value
            // for getLoginCenterResponse and requestData.
            loginCenterRelay.accept(sLoginCenterResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * relogin(true) always reaches the SDK. relogin(false) reaches it only while the status is 0,
     * so a session that is online or connecting is left alone.
     */
    @Override
    public void relogin(boolean needReset) {
        if (!needReset&&loginStatus !=0){
            return;
        }
        KKSdkCore.getApiFacade().GetAuthService().ReLogin(needReset);
    }

    @Override
    public void eraseData(String sErasureAuth, String pwdMd5) throws RemoteException {
        KKSdkCore.getApiFacade().GetAuthService().ErasureData(sErasureAuth, pwdMd5);
    }

    @Override
    public String getAddrConf() throws RemoteException {
        return KKSdkCore.getApiFacade().GetMiscService().GetAddrConf();
    }

    /**
     * Null or empty urls are returned without calling the SDK.
     */
    @Override
    public String preprocessUrl(String sUrl) throws RemoteException {
        if (TextUtils.isEmpty(sUrl)){
            return sUrl;
        }
        return KKSdkCore.getApiFacade().GetMiscService().PreprocessUrl(sUrl);
    }

    /**
     * Passes the keepalive interval, keepalive timeout and response timeout in one call, and the
     * reconnect interval in a second call.
     */
    @Override
    public void setKeepAliveConfig(KeepAliveConfg config) throws RemoteException {
        KKSdkCore.getApiFacade().GetAuthService().SetKeepalive(config.getKeepaliveIntervalMs(), config.getKeepaliveTimeoutMs(), config.getResponseTimeoutMs());
        KKSdkCore.getApiFacade().GetAuthService().SetReconnectInterval(config.getReconnectIntervalMs());
    }

    /**
     * Null until a configuration response has been applied.
     */
    public ConfigureResponse getLoginCenterResponse() {
        return loginCenterRelay.getValue();
    }


}
