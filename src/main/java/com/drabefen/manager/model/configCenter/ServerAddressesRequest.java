/*
 * Builds the server-addresses request body in its constructor: app key, app version, product id, a
 * timestamp and an upper-case MD5 sign computed from the key, version and timestamp, so each new
 * instance carries its own timestamp and sign.
 */
package com.drabefen.manager.model.configCenter;

import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.AppInfoUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

/**
 * Body of the server-addresses query, signed like ConfigCenterRequest.
 */
public class ServerAddressesRequest {
    private String appkey;
    private String version;
    private String productid;
    private String sign;
    private long timestamp;

    public ServerAddressesRequest() {
        // The key from AppConfig2 is used only when isCurFMServer is true; for any other server
        // the fixed key below is used.
        if (ServerModeManager.getInstance().isCurFMServer()) {
            appkey = AppConfig2.getAppKey();
        } else {
            appkey = "YOUR_APP_KEY";
        }
        version = AppInfoUtils.getVersionName();
        productid = ConfConfig.getInstance().readClientConfig().productID;
        timestamp = System.currentTimeMillis();
        // The sign is computed from the timestamp taken just above, so both are fixed for the
        // object's life; neither has a getter.
        sign = Md5Utils.md5(appkey + appkey + version + timestamp).toUpperCase();
    }

    public String getAppkey() {
        return appkey;
    }

    public String getVersion() {
        return version;
    }

    public String getProductid() {
        return productid;
    }
}
