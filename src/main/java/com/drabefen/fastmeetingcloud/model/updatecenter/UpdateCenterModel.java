/*
 * Builds the signed request for the update center. The app key depends on whether the cloud server
 * is in use, and the version and current time go into both the request and its MD5 sign, next to
 * the product id from the client config.
 */
package com.drabefen.fastmeetingcloud.model.updatecenter;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

/**
 * Builds the update center request for this app.
 */
public class UpdateCenterModel {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final UpdateCenterModel instance = new UpdateCenterModel();

    private UpdateCenterModel() {
    }

    public static UpdateCenterModel getInstance() {
        return instance;
    }

    /**
     * @param companyId the partner whose build is asked for, or null for the general one
     */
    public UpdateRequestDto getUpdateRequestDto(Integer companyId) {
        // Same key rule and signature as the config center requests: a private server gets the
        // fixed key, and the sign is the upper-case MD5 of key, key, version and time.
        String appkey = ServerManager.getInstance().isCurFMServer() ? UmsUtils.getAppKey() : "YOUR_APP_KEY";
        String version = UmsUtils.getVersionName();
        long timestamp = System.currentTimeMillis();
        // Because the time is part of the signed text, every call gives a new sign: key "k",
        // version "1.0" and time 1700 sign the text "kk1.01700".
        String sign = Md5Utils.md5(appkey + appkey + version + timestamp).toUpperCase();
        return new UpdateRequestDto(appkey, version, ConfConfig.getInstance().readClientConfig().productID,
                companyId, timestamp, sign);
    }
}
