/*
 * Base for login strategies. The manager sets a callback and server list, then calls login or
 * loginByLastCache, and the subclass reports through the callback. isFinalize tells the manager
 * that this instance is spent.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.manager.server.ServerParam;

import java.util.ArrayList;
import java.util.List;

/**
 * One account login, to the cloud (FmLogin) or to a private server (PrivateLogin): it logs in,
 * keeps the credentials for next time, and can be cancelled; once finalized it is replaced by a
 * new one.
 */
abstract class BaseLogin {

    /**
     * Volatile because it is set on the caller's thread and read when the answer arrives. It must
     * be set before login, or the result is posted to nobody.
     */
    protected volatile AccountLoginManager.OnLoginCallback loginCallback;

    protected volatile AccountLoginManager.OnLoginCanceledCallback loginCanceledCallback;

    /**
     * Servers to try in turn; empty means the current server only.
     */
    protected final List<ServerParam> serverParams = new ArrayList<>();

    /**
     * Async: the result arrives through loginCallback, not a return value.
     */
    protected abstract void login(String userName, String password);

    protected abstract void loginByLastCache();

    protected abstract void saveUserNameAndPassword(String userName, String password);

    protected abstract String[] getLastUserNameAndPassword();

    protected abstract void cancelLogin(AccountLoginManager.OnLoginCanceledCallback loginCanceledCallback);

    public abstract boolean isLogin();

    /**
     * True once a result was reported or the login was cancelled; the instance will report nothing
     * more.
     */
    abstract boolean isFinalize();

    void setLoginCallback(AccountLoginManager.OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Replaces the list wholesale; null becomes empty, which means the current server only.
     */
    void setServers(List<ServerParam> servers) {
        serverParams.clear();
        if (servers != null) {
            serverParams.addAll(servers);
        }
    }
}
