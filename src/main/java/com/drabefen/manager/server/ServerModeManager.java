/*
 * Chooses which server login will use by writing address and port into the login and network
 * parameters cached by ConfDataContainer and then saving them. Custom servers go through
 * setServer, which can also record them in ServerHelper's recent list. The default server is
 * chosen by clearing the custom flags instead. resetServerByLastConfig and setServerToLatest
 * decide between the default and the newest saved entry.
 */
package com.drabefen.manager.server;

import android.text.TextUtils;

import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import java.util.List;

/**
 * 服务器管理模式
 */

public class ServerModeManager {
    private static ServerModeManager instance = new ServerModeManager();
    /**
     * 是否使用私有链接账号服务器（默认为否）
     */
    private boolean privateLinkAccountServer = false;

    /**
     * Same value as the fallback that setServer uses when the port text is not a number.
     */
    public static final String DEFAULT_PORT = "1089";

    private ServerModeManager() {

    }

    public static ServerModeManager getInstance() {
        return instance;
    }

    /**
     * 配置服务的到内存和本地
     *
     * @param lastServerAddr 服务器地址
     * @param port           端口
     */
    public void saveServerToGlobalAndLocal(String lastServerAddr, String port) {
        setServer(lastServerAddr, port, true);
    }

    /**
     * 配置当前服务器地址和端口到内存
     *
     * @param lastServerAddr 服务器地址
     * @param port           端口
     */
    public void setCurServer(String lastServerAddr, String port) {
        setServer(lastServerAddr, port, false);
    }

    private void setServer(String lastServerAddr, String stringPort, boolean isSaveFile) {
        // An empty address or port is ignored, and the current settings stay unchanged.
        if (TextUtils.isEmpty(lastServerAddr) || TextUtils.isEmpty(stringPort)) {
            return;
        }

        // Text that is not a number falls back to 1089; for example "abc" is applied and saved as
        // 1089.
        int port = 1089;
        try {
            port = Integer.parseInt(stringPort);
        } catch (NumberFormatException e) {
            // Do nothing.
        }

        saveServerToGlobalLoginParam(lastServerAddr, port);
        if (isSaveFile) {
            // Saves the parsed value, so a port entered as "0443" is stored as "443".
            ServerHelper.saveAddressAndPortToLocal(lastServerAddr, String.valueOf(port));
        }
    }

    public void resetServerByLastConfig() {
        // Restores the newest saved server only when the user flag is set and the list is not
        // empty; otherwise it selects the default.
        if (ServerHelper.getUserServerSetting() && ServerHelper.getSavedServers().size() != 0) {
            ServerParam lastServer = ServerHelper.getSavedServers().get(0);
            setCurServer(lastServer.serverAddress, lastServer.serverPort);
        } else {
            setCurDefaultFmServer();
        }
    }

    void setPrivateLinkAccountServer(boolean privateLinkAccountServer) {
        this.privateLinkAccountServer = privateLinkAccountServer;
    }

    void setServerToLatest() {
        // The default or a public cloud address selects the default again; otherwise the newest
        // saved entry is applied again, and with no saved entries nothing changes.
        if (isCurFMServer()) {
            setCurDefaultFmServer();
        } else {
            // The latest saved server, when there is one.
            List<ServerParam> savedServers = ServerHelper.getSavedServers();
            if (!savedServers.isEmpty()) {
                ServerParam lastServer = savedServers.get(0);
                setCurServer(lastServer.serverAddress, lastServer.serverPort);
            }
        }
    }

    private void saveServerToGlobalLoginParam(String lastServerAddr, int port) {
        if (TextUtils.isEmpty(lastServerAddr) || port < 0 || port > 65535) {
            new Exception("参数不合法");
        }

        // Each cached object is read, changed and put back, and only the final
        // saveLoginParamFromCache call persists both.
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = true;
        loginParam.loginAddrLink = "";
        loginParam.lastServerAddr = lastServerAddr;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        networkParam.setServerPort = true;
        networkParam.serverPort = port;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }


    /**
     * 设置当前服务器为默认服务器
     */
    public void setCurDefaultFmServer() {
        // Marks the default by clearing both custom flags; the stored port number is left as it
        // was.
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = false;
        loginParam.loginAddrLink = "";
        loginParam.lastServerAddr = "";
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        networkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    /**
     * 判断当前服务器是否是默认的服务器
     *
     * @return true:当前服务器即默认的服务器;
     */
    public boolean isCurFMServer() {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // Also returns true for a custom address that is in the public cloud set, so such servers
        // count as default.
        if (!loginParam.setServerAddr) {  // 默认的服务器
            return true;
        }
        if (ServerConfig.getPublicCloudSet(BaseApplication.getContext()).contains(loginParam.lastServerAddr)) {
            return true;
        }

        return false;
    }

    public boolean isUserServerSetting() {
        return ServerHelper.getUserServerSetting();
    }

    public void setIsUserSetServer(boolean isUserSetServer) {
        ServerHelper.setUserServerSetting(isUserSetServer);
    }

    public List<ServerParam> getSavedServers() {
        return ServerHelper.getSavedServers();
    }

    public void removeServer(ServerParam serverParam) {
        ServerHelper.removeServer(serverParam);
    }
}
