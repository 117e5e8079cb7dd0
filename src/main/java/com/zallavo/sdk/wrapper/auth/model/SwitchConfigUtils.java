/*
 * Provides static lookups into configuration held by AuthService, each guarded so that it returns
 * a fallback before KKClient is initialised. Switch products and custom values come from the
 * service's AccountInfo, and corp settings and the host map come from its ConfigureResponse.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.google.gson.JsonObject;
import com.zallavo.im.net.http.response.ConfigureResponse;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

public class SwitchConfigUtils {

    /**
     * Has three outcomes: NO_VALUE before initialisation, NOT_PULL when no AccountInfo is held
     * yet, and otherwise AccountInfo.getProduct, which itself gives NO_VALUE for an unknown key.
     */
    public static ESrvSwitchProduct getSwitchProduct(String key) {
        if (!KKClient.isInit()) {
            return ESrvSwitchProduct.NO_VALUE;
        }
        final AccountInfo switchConfigInfo = KKClient.getService(AuthService.class).getSwitchConfigInfo();
        if (switchConfigInfo != null) {
            return switchConfigInfo.getProduct(key);
        }
        return ESrvSwitchProduct.NOT_PULL;
    }

    /**
     * Reads the custom values map that callers fill, not the parsed switch JSON. Gives null when
     * uninitialised, when no AccountInfo is held, or for an unknown key.
     */
    public static String getSwitchValue(String key) {
        if (!KKClient.isInit()) {
            return null;
        }
        final AccountInfo switchConfigInfo = KKClient.getService(AuthService.class).getSwitchConfigInfo();
        if (switchConfigInfo != null) {
            return switchConfigInfo.getValue(key);
        }
        return null;

    }

    public static ConfigureResponse.CorpConf getCorpConf() {
        if (!KKClient.isInit()) {
            return null;
        }
        final ConfigureResponse configure = KKClient.getService(AuthService.class).getConfigure();
        if (configure == null) {
            return null;
        }
        return configure.getCorp_conf();
    }


    public static JsonObject getJdHostMap() {
        if (!KKClient.isInit()) {
            return null;
        }
        final ConfigureResponse configure = KKClient.getService(AuthService.class).getConfigure();
        if (configure == null) {
            return null;
        }
        return configure.getJd_host_map();
    }
}
