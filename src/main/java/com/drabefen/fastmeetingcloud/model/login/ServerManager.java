/*
 * Chooses the server the login uses by writing the address into the shared login cache and the
 * port into the network cache, both persisted through ConfDataContainer. setServerAddr true marks
 * a locally set server, while false selects the default FM server with an empty address.
 * isCurFMServer reads this state back and also treats a local address found in the public cloud
 * set as FM. AccountLoginManager, LoginHelper and PrivateLogin all depend on that answer. Adding
 * the server to ServerHelper's most-recently-used list is optional for each call.
 */
package com.drabefen.fastmeetingcloud.model.login;

import com.drabefen.manager.server.ServerParam;

import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import java.util.List;

/**
 * 服务器管理
 *
 * @see LoginParam#setServerAddr
 *      true --> 本地设置服务器
 *      false --> FM服务器
 */
public class ServerManager {

    /**
     * 默认的端口
     */
    public static final String DEFAULT_PORT = "1089";

    /**
     * Eagerly created singleton; the constructor is private, so this is the only instance.
     */
    private static ServerManager instance = new ServerManager();

    public static ServerManager getInstance() {
        return instance;
    }

    /**
     * 私有链接账号服务器
     */
    private boolean privateLinkAccountServer = false;

    // 禁止外部实例化
    private ServerManager() { }

    /**
     * 设置服务器地址和端口，并保存到本地列表
     * @param address 服务器地址
     * @param portStr 服务器端口
     */
    public void saveServerToGlobalAndLocal(String address, String portStr) {
        // Used for a server the user enters, which goes both into the caches and to the front of
        // the saved list.
        setServer(address, portStr, true);
    }

    /**
     * 设置服务器地址和端口，不添加到列表中
     * @param address 服务器地址
     * @param portStr 服务器端口
     */
    public void setCurServer(String address, String portStr) {
        // Used when trying servers from a list, so retries do not reorder the saved list.
        setServer(address, portStr, false);
    }

    /**
     * 设置服务器地址和端口
     * @param address 服务器地址
     * @param portStr 服务器端口
     */
    private void setServer(String address, String portStr, boolean saveToLocal) {
        // An empty address or port leaves both the caches and the list unchanged.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(portStr)) {
            // 禁止添加空字符串到服务器列表中
          return;
        }

        // Example: "abc" falls back to 1089, which is also what gets saved to the list. A port
        // outside 0 to 65535 parses but is not written to the caches by
        // saveServerToGlobalLoginParam.
        int port = 1089;
        try {
            port = Integer.parseInt(portStr);
        } catch (NumberFormatException e) {
            // 如果端口不是数字，给定默认端口
        }

        // 保存地址到全局参数中
        saveServerToGlobalLoginParam(address, port);

        // 如果需要添加则添加到列表中
        if (saveToLocal) {
            // 将IP地址添加到地址列表中
            ServerHelper.saveAddressAndPortToLocal(address, String.valueOf(port));
        }
    }

    /**
     * 按照上次配置重置服务器
     */
    public void resetServerByLastConfig() {
        // The saved server is used only when the user flag is set and the list is non-empty;
        // otherwise the default FM server is restored.
        if (ServerHelper.getUserServerSetting() &&
                ServerHelper.getSavedServers().size() != 0) {
            // 设置了用户服务器，并且当前服务器个数不为0
            // 最近一次的IP，端口
            ServerParam newServerParam = ServerHelper.getSavedServers().get(0);
            // 不添加到列表中
            setCurServer(newServerParam.serverAddress,
                    newServerParam.serverPort);
        } else {
            setCurDefaultFmServer();
        }
    }

    void setPrivateLinkAccountServer(boolean isPrivateLinkAccountServer) {
        this.privateLinkAccountServer = isPrivateLinkAccountServer;
    }

    /**
     * 按照上次登录信息设置服务器
     */
    void setServerToLatest() {
        // An FM server is reset to the default. A private one switches to the most recent saved
        // server, and an empty list leaves it unchanged.
        boolean isFmServer = this.isCurFMServer();
        if (isFmServer) {
            setCurDefaultFmServer();
        } else {
            // 最近一次的IP，端口
            List<ServerParam> savedServers = ServerHelper.getSavedServers();
            if (!savedServers.isEmpty()) {
                ServerParam serverParam = savedServers.get(0);
                setCurServer(serverParam.serverAddress, serverParam.serverPort);
            }
        }
    }

    private void saveServerToGlobalLoginParam(String address, int port) {
        // Accepts ports 0 to 65535 only; anything else is logged and nothing is written.
        if (TextUtils.isEmpty(address) || port < 0 || port > 65535) {
            Logger.error("ServerManager", "The parameter is invalid");
            return;
        }

        // 设置为本地服务器
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // setServerAddr true makes isCurFMServer treat this as a local server unless the address
        // is in the public cloud set.
        loginParam.setServerAddr = true;
        loginParam.loginAddrLink = "";
        loginParam.lastServerAddr = address;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        // 设置端口号
        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        networkParam.setServerPort = true;
        networkParam.serverPort = port;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        // Persists both the login and network caches in one step.
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * 重置为默认的服务器地址
     */
    public void setCurDefaultFmServer() {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = false;
        loginParam.loginAddrLink = "";
        loginParam.lastServerAddr = "";
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        // 设置端口号
        NetworkParam networkParam =
                ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        // Only the port flag is cleared; the stored port value is left as it was.
        networkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    public boolean isCurFMServer() {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();

        // Example: with setServerAddr false this returns true regardless of address. With it true,
        // an address found in the public cloud set gives true, and any other address gives false.
        if (!loginParam.setServerAddr) {
            // 没有本地服务器，直接判定成FM服务器
            return true;
        }

        // 如果是公有云服务器地址，判定成FM服务器
        return ServerConfig.getPublicCloudSet(HstApplication.getContext())
                .contains(loginParam.lastServerAddr);
    }

    /**
     * 是否是用户设置的服务器，true：用户设置 false：未设置
     */
    public boolean isUserServerSetting() {
        // Reads the preference flag kept by ServerHelper, which defaults to false when it was
        // never set.
        return ServerHelper.getUserServerSetting();
    }

    /**
     * 保存用户是否设置过服务器
     * @param enable true: 已设置; false: 未设置
     */
    public void setIsUserSetServer(boolean enable) {
        ServerHelper.setUserServerSetting(enable);
    }

    /**
     * 获取保存的服务器列表
     */
    public List<ServerParam> getSavedServers() {
        return ServerHelper.getSavedServers();
    }

    public void deleteSavedServer(ServerParam serverParam) {
        ServerHelper.deleteServer(serverParam);
    }

}
