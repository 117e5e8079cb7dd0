/*
 * Builds storage paths, fixed once at class load: a "confclient" folder under the external storage
 * root, and beneath it a log folder split by platform name.
 */
package com.drabefen.manager.util;

import android.os.Environment;

import com.drabefen.manager.config.DevicePlatform;

import java.io.File;

public final class AppPaths {
    public static final String externalRootDir = Environment.getExternalStorageDirectory().getPath();

    public static final String appDir = externalRootDir + File.separator + "confclient";

    public static String getLogDir() {
        return appDir + File.separator + "log" + File.separator + DevicePlatform.getPlatformName();
    }
}
