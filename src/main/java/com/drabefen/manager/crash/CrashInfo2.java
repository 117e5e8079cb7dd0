/*
 * A bean of the fields of one crash report, all strings with plain getters and setters and no
 * defaults.
 */
package com.drabefen.manager.crash;

/**
 * One crash report as sent to the analysis server.
 */
public class CrashInfo2 {
    private String appKey;
    private String version;
    private String deviceId;
    /**
     * Held as text, not as a number; its format is whatever the caller sets.
     */
    private String time;
    private String crashAddress;
    private String crashFile;
    private String crashDesc;
    private String downloadURL;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCrashAddress() {
        return crashAddress;
    }

    public void setCrashAddress(String crashAddress) {
        this.crashAddress = crashAddress;
    }

    public String getCrashFile() {
        return crashFile;
    }

    public void setCrashFile(String crashFile) {
        this.crashFile = crashFile;
    }

    public String getCrashDesc() {
        return crashDesc;
    }

    public void setCrashDesc(String crashDesc) {
        this.crashDesc = crashDesc;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
