/*
 * Pairs the push and token strings for Gson serialization under those same JSON keys; toString
 * prints both.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenInfo {

    @SerializedName("push")
    private String push;
    @SerializedName("token")
    private String token;

    public DeviceTokenInfo(String push, String token) {
        this.push = push;
        this.token = token;
    }

    @Override
    public String toString() {
        return "DeviceTokenInfo{"
                + "push='" + push + '\''
                + ", token='" + token + '\''
                + '}';
    }
}
