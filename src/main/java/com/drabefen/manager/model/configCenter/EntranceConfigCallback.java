/*
 * Receives the entrance-config result and forwards it to a ResultCallback. A failure passes the
 * error code as text, and a reply passes the raw address string plus its ';'-separated parts. A
 * "public" reply outside FM-server mode also records the cached login's last server address as a
 * public cloud server.
 */
package com.drabefen.manager.model.configCenter;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.callback.ResultCallback;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

public class EntranceConfigCallback implements EntranceConfigNotify {
    public static final String CONFIG_CENTER_ADDRESS = "address";

    ResultCallback callback;


    public EntranceConfigCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEntranceConfigFailed(int errorCode) {
        Logger.info("ConfigCenter", "onEntranceConfigFailed result: " + errorCode);
        callback.onResult(false, errorCode + "");
    }

    /**
     *
     * @param serverType platform type, "public" for the public cloud
     * @param addrSring  addresses separated by ';'
     */
    @Override
    public void onEntranceConfigRep(String serverType, String addrSring) {
        Logger.info("ConfigCenter", "onEntranceConfigRep platformType: " + serverType + ". address: " + addrSring);
        if ("public".equals(serverType)) {
            if (!ServerModeManager.getInstance().isCurFMServer()) {
                LoginParam info = ConfDataContainer.getInstance().getLoginInfoFromCache();
                ServerConfig.addPublicCloudServer(BaseApplication.getContext(), info.lastServerAddr);
            }
        }

        // Example: "a;b;" splits into ["a", "b"] because String.split drops trailing empty
        // strings; a string with no ';' gives a one-element array.
        String[] addrs = addrSring.split(";");
        callback.onResult(true, addrSring, addrs);
    }
}
