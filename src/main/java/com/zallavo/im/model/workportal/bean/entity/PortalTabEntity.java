/*
 * Plain row object for a cached portal tab. The tab is kept as the server's JSON string, with its
 * id and app id held beside it as separate values. The fields start null or 0 until the setters
 * fill them.
 */
package com.zallavo.im.model.workportal.bean.entity;

/**
 * A work portal tab as stored locally (table PORTAL_TAB_DB): its id, app id and the server's JSON.
 */
public class PortalTabEntity {
    private String id;
    private long appid;
    private String jsonString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAppid() {
        return appid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
