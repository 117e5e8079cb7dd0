/*
 * Declares the client-side authentication contract. It covers identity getters for uid, cid,
 * account and token, and commands such as login, logout, reset, cancel, token refresh, data erase
 * and relogin. It also declares Rx streams that report results and server events. Most commands
 * return nothing, so callers learn the outcome by subscribing to the matching observe or observer
 * stream.
 */
package com.zallavo.sdk.wrapper.auth;

import android.support.annotation.Keep;

import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.sdk.wrapper.auth.consts.SerNoticeEnum;
import com.zallavo.sdk.wrapper.auth.model.AccountInfo;
import com.zallavo.sdk.wrapper.auth.model.AesKeyInfo;
import com.zallavo.sdk.wrapper.auth.model.KickedLoginOutInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;

import io.reactivex.Observable;

@Keep
public interface AuthService {
    /**
     * Key that the implementation here uses to repost every login-center configure response on
     * RxBus, whether it succeeded or not.
     */
    String LOGIN_CENTER_RESP = "LOGIN_CENTER_RESP";

    boolean isLogined();

    void loadCacheAndInit();

    Observable<Boolean> observerInitResult();

    long getCid();

    String getAccount();

    long getUid();

    String getToken();

    /**
     * 注意，执行该方法后，不会直接返回结果，需要侦听 {@link #observeLoginResult()} 的返回结果来获知是否登录成功
     */
    Observable<LoginResult> login(LoginInfo loginInfo, boolean isAdapter);

    void reset();

    String getAddrConf();

    /**
     * 预处理web  URL
     *
     * @param url 原始web URL
     * @return 处理后的web URL
     */
    String preProcessUrl(String url);

    void logout();

    Observable<LoginResult> observeLoginResult();

    Observable<Boolean> observeLogin();

    Observable<Long> observeUidChange();

    Observable<Long> observeCidChange();

    ConfigureResponse getConfigure();

    Observable<Integer> observeStatus();

    Integer getCurrentStatus();

    Observable<Boolean> observerLogoutResult();

    void cancel();

    void refreshToken();

    Observable<String> observerTokenChange();

    Observable<SerNoticeEnum> observerSerNotice();

    Observable<String> observerDataEraseReqRelay();

    Observable<Boolean> observerDataEraseRespRelay();

    Observable<KickedLoginOutInfo> observerBeKicked();


    Observable<AccountInfo> observerSwitchConfigRelay();

    AccountInfo getSwitchConfigInfo();

    Observable<AesKeyInfo> observerAesKeyInfo();

    AesKeyInfo getAesKeyInfo();

    /**
     * 数据擦除
     */
    void eraseData(String transId,String sAuthCode);


    /**
     * 手动触发重连
     */
    void relogin(boolean isForcePing);


    /**
     * The implementation here sends a keep-alive config chosen by isFront and then asks for a
     * relogin.
     */
    void applyFrontOrBackChanges(boolean isFront);
}
