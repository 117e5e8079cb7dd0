/*
 * Holds one echo-delay report for the config center. The constructor fills the app key and
 * version, and the caller fills the time, signature and delay through the setters.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.fastmeetingcloud.util.UmsUtils;

/**
 * The echo delay this device measured, reported to the config center with the app's key,
 * version, time and signature.
 */
public class AudioEchoInfo {
    private String appkey;
    private String version;
    private long timestamp;
    private String sign;
    private String echoDelay;

    /**
     * Only appkey and version are filled here. Until their setters are called, timestamp stays 0
     * and sign and echoDelay stay null.
     */
    public AudioEchoInfo() {
        appkey = UmsUtils.getAppKey();
        version = UmsUtils.getVersionName();
    }

    public String getAppkey() {
        return appkey;
    }

    public String getVersion() {
        return version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setEchoDelay(String echoDelay) {
        this.echoDelay = echoDelay;
    }
}
