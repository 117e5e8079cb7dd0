/*
 * Describes an action button as an action string, an icon and a url, with the app id, exposed as a
 * LinkTarget. The spec constructor copies the three values from an ActionSpec unchanged and
 * applies no url fallback, unlike the text items.
 */
package com.zallavo.im.model.workportal.item;

import com.zallavo.im.model.card2.ActionSpec;

public class ButtonItem implements LinkTarget {
    /**
     * These fields are package-private, so classes in the same package can read or set them
     * without the setters.
     */
    String action;

    String icon;

    String url;

    private long appId;

    public ButtonItem(long appId, ActionSpec actionSpec) {
        this(appId, actionSpec.getAction(), actionSpec.getIcon(), actionSpec.getUrl());
    }

    public ButtonItem(long appId, String action, String icon, String url) {
        this.action = action;
        this.icon = icon;
        this.url = url;
        this.appId = appId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
