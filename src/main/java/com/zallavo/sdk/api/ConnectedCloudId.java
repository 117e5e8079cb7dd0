/*
 * Wraps a single config string, set at construction and returned unchanged by getCfg and inside
 * toString.
 */
package com.zallavo.sdk.api;

public final class ConnectedCloudId {
    final String mCfg;

    public ConnectedCloudId(String cfg) {
        mCfg = cfg;
    }

    public String getCfg() {
        return mCfg;
    }

    @Override
    public String toString() {
        return "ConnectedCloudId{" +
                "mCfg=" + mCfg +
                "}";
    }
}
