/*
 * Builds the signed request body for the network feature query, which carries a partner id. It
 * signs the same way as the local request: app key by server type, version name, product id,
 * current timestamp, then upper-case MD5 of key, key, version and timestamp. It holds no feature
 * version or device info.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.manager.util.Md5Utils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class ConfigNetRequestDto {

    /**
     * 合作商id
     */
    private int bpartnerId;

    private String appkey;

    private String version;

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
     * bpartnerId is not part of the signature; only appkey, version and timestamp feed it.
     */
    public ConfigNetRequestDto(int bpartnerId) {
        setBpartnerId(bpartnerId);
        if (ServerManager.getInstance().isCurFMServer()) {
            setAppkey(UmsUtils.getAppKey());
        } else {
            setAppkey("YOUR_APP_KEY");
        }
        setVersion(UmsUtils.getVersionName());
        setProductid(ConfConfig.getInstance().readClientConfig().productID);
        timestamp = System.currentTimeMillis();
        // Changing appkey or version through a setter afterwards leaves this signature stale.
        sign = Md5Utils.md5(appkey + appkey + version + timestamp);
        sign = sign.toUpperCase();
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
