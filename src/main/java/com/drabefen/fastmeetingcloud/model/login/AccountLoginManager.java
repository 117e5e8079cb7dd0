/*
 * Routes every account login through one BaseLogin delegate, chosen by the current server type, so
 * callers never pick FmLogin or PrivateLogin themselves. Each public entry except cancelLogin
 * first calls checkLoginOrCreate. That method asks ServerManager whether the current server counts
 * as FM and builds a fresh delegate when there is none, the old one has finished, or the type has
 * changed. The callback is attached before the delegate's login call so its result has somewhere
 * to go. cancelLogin drops the delegate, so the next call always starts from a new one.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.manager.server.ServerParam;

import java.util.List;

/**
 * 账户登入管理者
 *
 * @Description 账户(云)登录管理者
 */
public class AccountLoginManager {

    /**
     * Eagerly created singleton, so every caller shares the same delegate and server-type flag.
     */
    private static AccountLoginManager instance = new AccountLoginManager();

    /**
     * Server type the current delegate was built for; it is compared on every check to detect a
     * switch between FM and private servers.
     */
    private boolean fmServer = true;
    private BaseLogin baseLogin;
    private ServerManager serverManager = ServerManager.getInstance();

    public static AccountLoginManager getInstance() {
        return instance;
    }

    /**
     * 使用账号和密码登入(云登入)
     * @param account (usedId)
     * @param password
     * @param loginCallback
     */
    public void login(String account, String password, final OnLoginCallback loginCallback) {
        checkLoginOrCreate();
        // Must come before the login call, because a delegate can report a result during the call
        // itself; PrivateLogin.loginByLastCache fails synchronously on the main thread.
        setLoginCallback(loginCallback);
        baseLogin.login(account, password);
    }

   public void loginByLastCache(final OnLoginCallback loginCallback) {
       checkLoginOrCreate();
       setLoginCallback(loginCallback);
       baseLogin.loginByLastCache();
   }

    /**
     * 保存用户名密码
     *
     * @param userName 用户名 用户ID
     * @param password 密码
     */
    public void saveUserNameAndPassword(String userName, String password) {
        checkLoginOrCreate();
        baseLogin.saveUserNameAndPassword(userName, password);
    }

    /**
     * 获取保存的用户名密码
     * @return 数组大小为2，第一个为用户名；第二个为密码
     */
    public String[] getLastUserNameAndPassword() {
        checkLoginOrCreate();
        return baseLogin.getLastUserNameAndPassword();
    }

    /**
     * 设置服务器列表，启动云登入时使用列表中第一个服务器进行连接
     * 后面的服务器为备用服务器
     * @param servers
     */
    public void setServers(List<ServerParam> servers) {
        checkLoginOrCreate();
        baseLogin.setServers(servers);
    }

    /**
     * 主动取消登录
     * @param loginCancelCallback 取消登录的回调，可以为空
     */
    public void cancelLogin(final OnLoginCanceledCallback loginCancelCallback) {
        // 调用登录取消回调
        if (null != baseLogin) {
            baseLogin.cancelLogin(loginCancelCallback);
            // 取消登入后，将baseLogin置为null
            baseLogin = null;
        } else if (null != loginCancelCallback) {
            // Without a delegate no login is in progress, so the canceled callback runs directly
            // on the calling thread.
            loginCancelCallback.onLoginCanceled();
        }
    }

    /**
     * 设置回调
     * @param loginCallback
     */
    private void setLoginCallback(OnLoginCallback loginCallback) {
        baseLogin.setLoginCallback(loginCallback);
    }

    /**
     * 根据服务器类型创建对应的登录接口实现
     * @param fmServer 是否是FM服务器
     * @return FM服务器返回FmLogin，否则返回PrivateLogin
     */
    private BaseLogin createLoginByServerType(boolean fmServer) {
        if (fmServer) {
            return new FmLogin();
        } else {
            return new PrivateLogin();
        }
    }

    /**
     * 检测登录接口，并创建新实例
     */
    private void checkLoginOrCreate() {
        boolean isFmServer = serverManager.isCurFMServer();
        // Example: baseLogin is a PrivateLogin but the cached address is now in the public cloud
        // set. isCurFMServer then returns true while fmServer is false, so an FmLogin replaces it.
        if (baseLogin == null ||
                baseLogin.isFinalize() ||
                fmServer != isFmServer) {

            fmServer = isFmServer;

            baseLogin = createLoginByServerType(fmServer);
        }
    }

    // region 登录回调
    /**
     * 主动取消登录回调
     */
    public interface OnLoginCanceledCallback {
        /**
         * 登录取消
         */
        void onLoginCanceled();
    }

    public interface OnLoginCallback {

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         * @param resultType 错误类型
         */
        void onLoginFailed(int resultType);
    }
    // endregion
}
