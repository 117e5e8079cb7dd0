/*
 * Pairs an address provider with an AuthInfo, both fixed when Builder builds the config. The only
 * mutable part is a credential map: refreshCommonParams rebuilds it from the AuthInfo and
 * getCommonParams hands out copies, both under the instance lock. The static instance can be set
 * only from this package, and NetBase's interceptor, UserSession and NetBaseInitializer read it.
 */
package com.zallavo.netbase;

import java.util.HashMap;
import java.util.Map;

/**
 * Where requests go (a ServerAddressProvider) and whose credentials they carry (an AuthInfo). The
 * config last handed to NetBaseInitializer.initialize is the current one (getInstance).
 */
public class NetConfig {
    /**
     * volatile, so a config set on one thread is seen by request threads.
     */
    private static volatile NetConfig instance;

    private final ServerAddressProvider urlProvider;
    private final AuthInfo netParams;
    private final Map<String, String> commonParams = new HashMap<>();

    private NetConfig(Builder builder) {
        this.urlProvider = builder.urlProvider;
        this.netParams = builder.netParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static NetConfig getInstance() {
        if (instance == null) {
            // Callers that may run before any config exists check isInitialized first.
            throw new IllegalStateException("NetConfig not initialized");
        }
        return instance;
    }

    static void setInstance(NetConfig config) {
        instance = config;
    }

    static boolean isInitialized() {
        return instance != null;
    }

    public ServerAddressProvider getUrlProvider() {
        return urlProvider;
    }

    public AuthInfo getNetParams() {
        return netParams;
    }

    /**
     * Base url of the web server, ending with "/".
     */
    public String getBaseUrl() {
        return withSlash(urlProvider.getAltUrl());
    }

    /**
     * Reads the credentials again from the AuthInfo.
     */
    public synchronized void refreshCommonParams() {
        commonParams.clear();
        // Without an AuthInfo the map stays empty, and the interceptor appends nothing.
        if (netParams == null) {
            return;
        }
        commonParams.put("access_token", String.valueOf(netParams.getToken()));
        commonParams.put("uid", String.valueOf(netParams.getUid()));
        commonParams.put("cid", String.valueOf(netParams.getCid()));
        commonParams.put("dev_type", String.valueOf(netParams.getDevType()));
        // The app's version name travels with the credentials.
        commonParams.put("client_ver", com.zallavo.BuildConfig.VERSION_NAME);
    }

    /**
     * The credentials as request parameters, as of the last refreshCommonParams.
     */
    public synchronized Map<String, String> getCommonParams() {
        // Returns a copy, so the interceptor can iterate it while another thread refreshes.
        return new HashMap<>(commonParams);
    }

    static String withSlash(String url) {
        if (url == null) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Either part may be left unset; a config without an AuthInfo sends no credentials.
     */
    public static class Builder {
        private ServerAddressProvider urlProvider;
        private AuthInfo netParams;

        public Builder setUrlProvider(ServerAddressProvider urlProvider) {
            this.urlProvider = urlProvider;
            return this;
        }

        public Builder setNetParams(AuthInfo netParams) {
            this.netParams = netParams;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
