/*
 * Plain holder for a call-count record with six fields: total count, call id, app id, app icon,
 * app name and an enabled flag. Each field has a getter and a setter.
 */
package com.zallavo.im.webSdk.model;

public class CallCount {

    private int totalCount;
    /**
     * Kept under the snake_case name call_id but exposed as getCallId and setCallId.
     */
    private String call_id;
    private long appId;
    private String appIcon;
    private String appName;
    private boolean enabled;


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getCallId() {
        return call_id;
    }

    public void setCallId(String call_id) {
        this.call_id = call_id;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }


    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Prints every field except enabled.
     */
    @Override
    public String toString() {
        return "CallCount{" +
                "totalCount=" + totalCount +
                ", call_id='" + call_id + '\'' +
                ", appId=" + appId +
                ", appIcon='" + appIcon + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
