/*
 * Singleton that builds CheckUpdateInfo parameters. It fills in the app key by server mode, the
 * version, the language and the product id, and it remembers the last partner id it was given.
 */
package com.drabefen.manager.model.request;

import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.AppInfoUtils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class PartnerParamBuilder {
    private static PartnerParamBuilder instance;

    public static PartnerParamBuilder getInstance() {
        if (instance == null) {
            instance = new PartnerParamBuilder();
        }
        return instance;
    }

    private PartnerParamBuilder() {

    }

    /**
     * The last non-null partner id passed to createRequestParams; null until one is given.
     */
    Integer partnerId = null;

    public CheckUpdateInfo createRequestParams(Integer partnerId) {
        CheckUpdateInfo info = null;

        info = new CheckUpdateInfo();
        // Example: createRequestParams(5) stores 5; a later call with null reuses 5; a null call
        // before any id was given sends 0.
        if (partnerId != null) {
            info.setBpartnerId(partnerId);
            this.partnerId = partnerId;
        } else {
            if (this.partnerId != null) {
                info.setBpartnerId(this.partnerId);
            } else {
                info.setBpartnerId(0);
            }
        }

        if (ServerModeManager.getInstance().isCurFMServer()) {
            info.setAppkey(AppConfig2.getAppKey());
        } else {
            info.setAppkey("YOUR_APP_KEY");
        }
        info.setCurversion(AppInfoUtils.getVersionName());
        info.setLang(AppInfoUtils.getLanguage());
        info.setProductid(ConfConfig.getInstance().readClientConfig().productID);
        return info;
    }

    public Integer getPartnerId() {
        return partnerId;
    }
}
