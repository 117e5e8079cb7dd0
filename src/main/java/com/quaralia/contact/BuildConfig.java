package com.quaralia.contact;

/**
 * Build constants of the contact plug-in module (what its build generates), read by
 * reflection by the configuration screen and the web container's getPluginVersion.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "7.4.1";
}
