/*
 * Request body for the partner config query passed to ConfigModel2.fetchConfig. It carries the
 * partner id, the app key chosen by server mode, the app version and the product id, plus a
 * timestamp and signature set once in the constructor.
 */
package com.drabefen.manager.model.configCenter;

import com.drabefen.manager.server.ServerModeManager;
import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.AppInfoUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class PartnerConfigRequest {
    private int bpartnerId;
    private String appkey;
    private String version;

    private String productid;

    private String sign;
    private long timestamp;

    public PartnerConfigRequest(int partnerId) {
        setBpartnerId(partnerId);
        if (ServerModeManager.getInstance().isCurFMServer()) {
            setAppkey(AppConfig2.getAppKey());
        } else {
            setAppkey("YOUR_APP_KEY");
        }

        setVersion(AppInfoUtils.getVersionName());
        setProductid(ConfConfig.getInstance().readClientConfig().productID);

        this.timestamp = System.currentTimeMillis();
        // Uses the same formula as ConfigCenterRequest: the upper-cased MD5 of appkey twice,
        // version and timestamp. The partner id is not part of it, and later setter calls do not
        // recompute it.
        this.sign = Md5Utils.md5(appkey + appkey + version + this.timestamp);
        this.sign = this.sign.toUpperCase();
    }

    public int getBpartnerId() {
        return bpartnerId;
    }

    public void setBpartnerId(int bpartnerId) {
        this.bpartnerId = bpartnerId;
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

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
