/*
 * Shared constants: the path of the app's private files directory, two config file names, and
 * integer status and error codes.
 */
package com.drabefen.manager.util;

import com.drabefen.manager.application.BaseApplication;

public class ConfigConstants {
    /**
     * Evaluated once at class load, so BaseApplication.getContext() must already return a context
     * by then; the trailing slash lets a file name be appended directly.
     */
    public static final String FILES_DIR_PATH = BaseApplication.getContext().getFilesDir().getAbsolutePath() + "/";

    public static final String SERVER_CONFIG_FILE = "android_server_config";
    public static final String VIDEO_CONFIG_FILE = "android_video_config";

    public static final int SUCCESS = 0;
    public static final int NULL_INT = -1;

    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_NOT_FOUND = -2;

    public static final int ERROR_INVALID_ARG = -1;
    public static final int ERROR_FAILED = -3;
    public static final int ERROR_CANCELLED = -2;
}
