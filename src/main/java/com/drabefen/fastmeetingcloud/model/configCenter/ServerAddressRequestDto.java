/*
 * Signed request body whose fields are all fixed at construction.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

/**
 * Asks the entrance server for this app's service addresses; signed like the other config center
 * requests.
 */
public class ServerAddressRequestDto {
    private String appkey;
    private String version;
    private String productid;
    private long timestamp;
    private String sign;

    /**
     * The timestamp and sign are taken now, so build a fresh object for each request rather than
     * reusing an old one.
     */
    public ServerAddressRequestDto() {
        // The app's own key is used only when the current server is the FM server; otherwise the
        // literal key is used.
        appkey = ServerManager.getInstance().isCurFMServer() ? UmsUtils.getAppKey() : "YOUR_APP_KEY";
        version = UmsUtils.getVersionName();
        // Reads the client config on every construction.
        productid = ConfConfig.getInstance().readClientConfig().productID;
        timestamp = System.currentTimeMillis();
        // Signs by taking the MD5 of the string appkey, appkey, version and timestamp concatenated
        // in that order, then upper-casing it. A timestamp of 1000 contributes the text "1000".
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

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
