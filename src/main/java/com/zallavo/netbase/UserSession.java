/*
 * Reads through to the current NetConfig's AuthInfo on every call and caches nothing, so each
 * result matches the config as it is now.
 */
package com.zallavo.netbase;

/**
 * The logged-in user as the current NetConfig's AuthInfo tells it; 0 and "" before any config.
 */
public class UserSession {

    public static long getSelfUid() {
        AuthInfo info = authInfo();
        return info == null ? 0 : info.getUid();
    }

    public static long getSelfCid() {
        AuthInfo info = authInfo();
        return info == null ? 0 : info.getCid();
    }

    public static String getSelfName() {
        AuthInfo info = authInfo();
        return info == null ? "" : info.getName();
    }

    /**
     * The company of the logged-in user, its cid.
     */
    public static long getCompanyId() {
        return getSelfCid();
    }

    /**
     * isInitialized is checked because getInstance throws before a config exists. A config built
     * without an AuthInfo also gives null here, and with it the defaults.
     */
    private static AuthInfo authInfo() {
        return NetConfig.isInitialized() ? NetConfig.getInstance().getNetParams() : null;
    }
}
