package com.quaralia.core;

/**
 * Build constants of the core library module (what its build generates), read by reflection by
 * the web container and the SSO module.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.quaralia.core";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 741;
    public static final String VERSION_NAME = "7.4.1";
}
