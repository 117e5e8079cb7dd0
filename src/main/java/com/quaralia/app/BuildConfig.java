package com.quaralia.app;

/**
 * Build constants of the app, as the Android build writes them for the build this project makes
 * (a debug build: unsigned, so the release signature check in AppApplication does not apply).
 * LogUtil reads DEBUG by reflection.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.quaralia.app";
    public static final String BUILD_TYPE = "debug";
}
