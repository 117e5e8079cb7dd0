/*
 * Request body for the feature-configuration query, shaped like the JSON in the comment below;
 * defaults mean a fresh instance has no null fields. Partner id and version come from the
 * constructor, the rest from setters.
 */
package com.drabefen.http.model;

import java.io.Serializable;

public class ReqConfFeatures implements Serializable {
//{"appkey":"", "bpartnerId":0, "version":"", "deviceParams":{}}
    private int bpartnerId = 0;
    private String appkey = "";
    private String version = "";
    private Object deviceParams = new Object();

    public ReqConfFeatures(int bpartnerId, String version) {
        this.bpartnerId = bpartnerId;
        this.version = version;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDeviceParams(Object deviceParams) {
        this.deviceParams = deviceParams;
    }
}
