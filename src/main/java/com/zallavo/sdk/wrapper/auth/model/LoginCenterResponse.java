/*
 * Gson fills the two nested private fields by reflection from the keys web_conference_url and
 * address, and callers reach the address through the two getters in turn.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.google.gson.annotations.SerializedName;

/**
 * The part of the login center response (JSON handed over with the login result) that the login service
 * reads: the address of the web conference server.
 */
public class LoginCenterResponse {
    /**
     * Stays null when the JSON has no web_conference_url key, so callers must check it before
     * calling getAddress.
     */
    @SerializedName("web_conference_url")
    private WebConferenceUrl webConferenceUrl;

    public WebConferenceUrl getWebConferenceUrl() {
        return webConferenceUrl;
    }

    public static class WebConferenceUrl {
        @SerializedName("address")
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
