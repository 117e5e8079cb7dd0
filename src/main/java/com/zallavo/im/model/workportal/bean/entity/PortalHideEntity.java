/*
 * Plain row object for a hidden card. The id keys the row, and the JSON string holds the card
 * exactly as the server sent it. Both fields start null until set.
 */
package com.zallavo.im.model.workportal.bean.entity;

/**
 * A card the user hid from the work portal, as stored locally (table PORTAL_HIDE_DB): its id and
 * the server's JSON.
 */
public class PortalHideEntity {
    private String id;
    private String jsonString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
