package com.quaralia.speech;

/**
 * Build constants of the speech plug-in module (what its build generates), read by
 * reflection by the configuration screen and the web container's getPluginVersion.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "7.4.1";
}
