/*
 * Global settings that several threads read and write. The mutable ones are volatile, so a value
 * set by UmsAgent is seen by the upload threads without further locking.
 */
package com.wbtech.ums.common;

/**
 * Settings shared by the analytics classes. UmsAgent's setters write them; uploads read them.
 */
public final class UmsConstants {

    /**
     * Base URL of the analytics server. Empty until set: nothing is uploaded then, records stay
     * cached.
     */
    public static volatile String serverUrl = "";
    public static volatile boolean debugEnabled = false;
    public static volatile String platform = "android";

    /**
     * Held while the online settings file is written.
     */
    public static final Object settingsLock = new Object();
    /**
     * Held while the local cache of unsent records is read or written.
     */
    public static final Object cacheLock = new Object();

    /**
     * Each prefix joins the package name to name a SharedPreferences file; KEY_REPORT_POLICY is
     * the key inside the settings file.
     */
    public static final String SETTINGS_PREFIX = "ums_agent_online_setting_";
    public static final String KEY_REPORT_POLICY = "ums_local_report_policy";
    public static final String CACHE_PREFIX = "ums_agent_cache_";

    /** Kinds of cached records; each is posted to serverUrl + "/" + kind. */
    public static final String KIND_EVENT = "postEvent";
    public static final String KIND_SESSION = "postActivityLog";
    /**
     * Path under serverUrl that OnlineConfigThread posts to for the online settings.
     */
    public static final String ONLINE_CONFIG_PATH = "getOnlineConfiguration";

    private UmsConstants() {
    }
}
