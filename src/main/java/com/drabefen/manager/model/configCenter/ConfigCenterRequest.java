/*
 * Request body for the local-feature query that ConfigModel2.fetchServerConfig sends. The
 * constructor gathers several values: the app key, chosen by server mode; the app version; the
 * feature version from the saved local config; a fresh DeviceInfo; and the client product id. It
 * then stamps the current time and signs the request.
 */
package com.drabefen.manager.model.configCenter;

import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.AppInfoUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class ConfigCenterRequest {
    private String appkey;
    private String version;
    private int featureVersion;
    private DeviceInfo deviceInfo;
    private String productid;

    private String sign;
    private long timestamp;

    public ConfigCenterRequest() {
        if (ServerModeManager.getInstance().isCurFMServer()) {
            setAppkey(AppConfig2.getAppKey());
        } else {
            setAppkey("YOUR_APP_KEY");
        }
        setVersion(AppInfoUtils.getVersionName());
        // Reads the serialized local config file each time a request is built, and gets 0 when no
        // config is saved.
        setFeatureVersion(ConfigModel2.getInstance().getFeatureVersion());

        setDeviceInfo(new DeviceInfo());
        setProductid(ConfConfig.getInstance().readClientConfig().productID);

        this.timestamp = System.currentTimeMillis();
        // The sign is the upper-cased MD5 of appkey written twice, then version, then the
        // millisecond timestamp. It is computed only here, so a setter called later leaves sign
        // and timestamp describing the original values.
        this.sign = Md5Utils.md5(appkey + appkey + version + this.timestamp);
        this.sign = this.sign.toUpperCase();
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(int featureVersion) {
        this.featureVersion = featureVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
