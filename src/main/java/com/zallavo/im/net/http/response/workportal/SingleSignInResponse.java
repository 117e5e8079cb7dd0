/*
 * Gson maps a response body into a "url" string and a "params" string map on top of the inherited
 * BaseResponse fields.
 */
package com.zallavo.im.net.http.response.workportal;

import com.google.gson.annotations.SerializedName;
import com.zallavo.netbase.http.response.BaseResponse;

import java.util.HashMap;

/**
 * Answer of v1/sso/sign_in: the address of a portal app and the query parameters (a ticket, ...)
 * that sign the user in there.
 */
public class SingleSignInResponse extends BaseResponse {
    @SerializedName("url")
    private String url;
    @SerializedName("params")
    private HashMap<String, String> params;

    public String getUrl() {
        return url;
    }

    /**
     * Never null: no parameters give an empty map.
     */
    public HashMap<String, String> getParams() {
        // A fresh empty map is made on every call while params is null, so entries put into that
        // returned map are not kept.
        return params != null ? params : new HashMap<String, String>();
    }
}
