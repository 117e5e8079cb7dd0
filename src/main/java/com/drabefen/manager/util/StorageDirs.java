/*
 * Gives absolute paths of the module's folders under AppPaths.appDir, creating each folder on its
 * first request.
 */
package com.drabefen.manager.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the meeting module under the app folder on external storage (AppPaths.appDir).
 */
public final class StorageDirs {

    private StorageDirs() {
    }

    public static boolean isExternalStorageMounted() {
        // A read-only mount reports a different state, so it counts as not mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getLogDir() {
        return AppPaths.getLogDir();
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    public static String getConfigDir() {
        return dir("config");
    }

    public static String getPicturesDir() {
        return dir("pictures");
    }

    /** Where the whiteboard keeps documents, one folder per file guid; ends with a separator. */
    public static String getWhiteBoardDir() {
        // The trailing separator lets callers append a file guid directly, as in dir + guid.
        return dir("whiteboard") + File.separator;
    }

    /** The folder's path, made if it is not there yet. */
    private static String dir(String name) {
        File dir = new File(AppPaths.appDir, name);
        if (!dir.exists()) {
            // Parent folders are made too, and the path is returned whether or not creation
            // worked.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
