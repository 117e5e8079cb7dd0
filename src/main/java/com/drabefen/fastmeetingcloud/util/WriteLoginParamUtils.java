/*
 * Each method reads the cached login or network parameters from ConfDataContainer, changes one
 * value, puts the object back into the cache and then saves from the cache. The save must come
 * last, since it writes what the cache holds at that moment.
 */
package com.drabefen.fastmeetingcloud.util;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

/**
 * Writes single login settings to the engine's cached login parameters and saves them.
 */
public class WriteLoginParamUtils {

    private WriteLoginParamUtils() {
    }

    /**
     * Marks whether the last meeting was left normally; false on the next start means the app
     * crashed in a meeting, and the room may be entered again.
     */
    public static void setNormalExitToCacheAndLocal(boolean normalExit) {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.exitNormalOnMeetingRoom = normalExit;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    public static void setServerAddress(String serverAddress) {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // setServerAddr is raised with every address written, so a stored address is always
        // flagged as set.
        loginParam.setServerAddr = true;
        loginParam.lastServerAddr = serverAddress;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    public static void setServerPort(long serverPort) {
        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        // Same steps as for the address, on the network parameters instead of the login ones; both
        // end in the same save.
        networkParam.setServerPort = true;
        networkParam.serverPort = serverPort;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }
}
