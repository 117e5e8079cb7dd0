package com.quaralia.ejs;

/**
 * Build constants of the ejs plug-in module (what its build generates), read by
 * reflection by the configuration screen and the web container's getPluginVersion.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "3.4.1.a";
}
