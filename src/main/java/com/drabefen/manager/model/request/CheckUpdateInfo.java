/*
 * Carries the update-check body as a mutable bean of partner id, app key, current version,
 * language and product id, each set by the caller before the body is sent.
 */
package com.drabefen.manager.model.request;

/**
 * Body of the update check.
 */
public class CheckUpdateInfo {
    /**
     * Stays 0, and the string fields stay null, until their setters are called.
     */
    private int bpartnerId;
    private String appkey;
    private String curversion;
    private String lang;
    private String productid;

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

    public String getCurversion() {
        return curversion;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
