/*
 * Builds the signed request body used to fetch local feature settings from the config center. The
 * constructor fills every field: app key by server type, app version name, the feature version
 * saved by ConfigModel, fresh device info and the client product id. It then stamps the current
 * time and derives an upper-case MD5 signature from those values.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.manager.model.configCenter.DeviceInfo;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class ConfigLocalRequestDto {

    private String appkey;

    private String version;

    private int featureVersion;

    private DeviceInfo deviceParams;

    private String productid;

    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 签名，由 appkey、版本号和时间戳计算并转为大写
     */
    private String sign;

    /**
     * Order matters: appkey and version must be set before sign is computed, and calling a setter
     * later leaves sign unchanged.
     */
    public ConfigLocalRequestDto() {
        if (ServerManager.getInstance().isCurFMServer()) {
            setAppkey(UmsUtils.getAppKey());
        } else {
            // Servers other than the current FM server get this fixed key string instead of the
            // app's own key.
            setAppkey("YOUR_APP_KEY");
        }
        setVersion(UmsUtils.getVersionName());
        // Reads the saved config file through ConfigModel, giving 0 when no file exists or it
        // cannot be read.
        setFeatureVersion(ConfigModel.getInstance().getFeatureVersion());
        setDeviceParams(new DeviceInfo());
        setProductid(ConfConfig.getInstance().readClientConfig().productID);
        timestamp = System.currentTimeMillis();
        // The key is concatenated twice before version and timestamp; e.g. appkey "k", version
        // "1.0", timestamp 1000 hashes "kk1.01000".
        sign = Md5Utils.md5(appkey + appkey + version + timestamp);
        sign = sign.toUpperCase();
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

    public DeviceInfo getDeviceParams() {
        return deviceParams;
    }

    public void setDeviceParams(DeviceInfo deviceParams) {
        this.deviceParams = deviceParams;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
