/*
 * Row model for the app-info header of an attachment: an app id, a name and a description. It
 * reports view type 0, which the adapter uses to choose its provider.
 */
package com.zallavo.im.adapters.attachment;

public class AppInfoItem extends AttachmentItem {

    private long appId;
    private String appName;
    private String description;

    /**
     * The desc argument becomes the description that getDescription returns; no value is checked
     * or defaulted.
     */
    public AppInfoItem(long appId, String appName, String desc) {
        this.appId = appId;
        this.appName = appName;
        this.description = desc;
    }

    public long getAppId() {
        return appId;
    }

    public AppInfoItem setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public AppInfoItem setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AppInfoItem setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
