/*
 * The module reads everything it needs from the host through these four methods and keeps no copy
 * of them here.
 */
package com.drabefen.onlinecall.config;

/**
 * What the online-call module needs from the host app: where the meeting server (Boss) and its
 * online-call websocket are, the login token, and whether a user is logged in. The host hands one
 * in through CallModel.init.
 */
public interface BossConfig {

    /**
     * Base URL of the Boss HTTP API, ending in "/".
     */
    String bossBaseUrl();

    /**
     * ws:// or wss:// URL of the online-call service.
     */
    String onlineCallServerUrl();

    /**
     * Access token of the logged-in user, or an empty string when there is none.
     */
    String bossTokenHolder();

    /**
     * Reported by the host apart from the token, so both should be checked.
     */
    boolean isUserLogin();
}
