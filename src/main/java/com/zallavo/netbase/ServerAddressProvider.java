/*
 * NetBaseInitializer calls these getters every time it hands out a Retrofit, so a changed address
 * takes effect on the next call.
 */
package com.zallavo.netbase;

/**
 * The server addresses that the HTTP layer talks to.
 */
public interface ServerAddressProvider {
    /**
     * The web server (HTTP API of the IM server).
     */
    String getAltUrl();

    /**
     * The media/file server.
     */
    String getMediaUrl();

    /**
     * The API server.
     */
    String getApiUrl();

    String getWebConferenceAddr();
}
