package com.zallavo.sdk.standin;

import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.IAuthRemote;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import com.zallavo.sdk.wrapper.auth.model.KeepAliveConfg;
import com.zallavo.sdk.wrapper.auth.model.LoginInfo;
import com.zallavo.sdk.wrapper.auth.model.LoginResult;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in of the IM core's login (the native auth service behind RemoteAuthService): logs in an
 * account of the data set, by its password or, for the password-free type, by the account alone;
 * posts the account data, the login status and the login result as the service does.
 */
final class StandInAuth extends IAuthRemote.AuthRemoteStub {

    static final StandInAuth INSTANCE = new StandInAuth();

    /** The logged-in account (uid 0: none). */
    private volatile LoginInfo account = new LoginInfo();

    void clear() {
        account = new LoginInfo();
    }

    @Override
    public void login(LoginInfo info, int authType, boolean reset, boolean saveCache) {
        ImCoreStandIn.LAST_LOGIN.set(info);
        ImCoreStandIn.LAST_AUTH_TYPE.set(authType);
        // logging in, as the service posts it while not logged in
        if (account.getUid() == 0) ImCoreStandIn.answerLater("login_status", 2);
        String[] person = ImDataSet.byAccount(info.getAccount());
        int err = ImCoreStandIn.serverLoginError;
        if (err == 0 && person == null) {
            err = 10000015; // account does not exist
        } else if (err == 0 && authType != AuthTypeEnum.eAuthTypeNonePassword.ordinal()
                && !person[1].equals(info.getPassword())) {
            err = 10000016; // wrong password
        }
        long uid = 0;
        if (err == 0) {
            uid = Long.parseLong(person[4]);
            account = copy(info).setUid(uid).setCid(ImDataSet.CORP_ID).setAccount(person[0])
                    .setAccessToken(UUID.randomUUID().toString()).setServerTimeDiff(0);
            // the server's web, API and federation addresses (its HTTP interfaces' replacement), which
            // may receive the credentials
            if (ImServerStandIn.address() != null) {
                List<String> server = Collections.singletonList(ImServerStandIn.address());
                account.setWebClientAddr(server).setWebOpenAddr(server).setWebFedAddr(server).setWhiteList(server);
            }
            postAccount();
        }
        ImCoreStandIn.answerLater("login_event", new LoginResult().setUid(uid).setLoginErr(err).setFataErr(false));
    }

    private static LoginInfo copy(LoginInfo info) {
        return ImCoreStandIn.copy(info, LoginInfo.CREATOR);
    }

    /** The account data and the login status, as the service posts them after a login. */
    private void postAccount() {
        ImCoreStandIn.answerLater("account_data_change", copy(account));
        ImCoreStandIn.answerLater("ser_time", 0L);
        ImCoreStandIn.answerLater("login_status", account.getUid() > 0 ? 1 : 0);
    }

    @Override
    public void logout() {
        account = new LoginInfo();
        MPBus.get().post("login_status", 0);
        MPBus.get().post("logout_event", true);
    }

    @Override
    public long getUid() {
        return account.getUid();
    }

    @Override
    public void requestData() {
        if (account.getUid() > 0) postAccount();
    }

    @Override
    public void loadCacheAndInit() {
        if (account.getUid() > 0) postAccount();
        ImCoreStandIn.answerLater("load_cache_init", account.getUid() > 0 ? 1 : 0);
    }

    @Override
    public String getToken() {
        return account.getAccessToken();
    }

    @Override
    public void refreshToken() {
        if (account.getUid() == 0) return;
        account.setAccessToken(UUID.randomUUID().toString());
        ImCoreStandIn.answerLater("refresh_token", account.getAccessToken());
    }

    @Override
    public void relogin(boolean needReset) {
        requestData();
    }

    @Override public void cancel() { }
    @Override public void reset() { }
    @Override public void abort() { }
    @Override public void eraseData(String erasureAuth, String pwdMd5) { }
    @Override public String getAddrConf() { return ""; }
    @Override public String preprocessUrl(String url) { return url; }
    @Override public void setKeepAliveConfig(KeepAliveConfg config) { }
}
