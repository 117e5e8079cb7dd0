/*
 * Computes, once at class load, the external-storage IM root and its log directory, choosing
 * im_private or im_public by KKVersionConfig.isPrivateIm(). It also keeps the list of directory
 * names that CacheUtils.deleteFile skips.
 */
package com.zallavo.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    public static String imRootDir;
    public static String logDir;

    static {
        if (KKVersionConfig.isPrivateIm()) {
            imRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kook" + File.separator + "im_private" + File.separator;
            imRootDir = Environment.getExternalStorageDirectory() + File.separator + "com.zallavo.sdk" + File.separator + "kook" + File.separator + "im_private" + File.separator;
        } else {
            imRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kook" + File.separator + "im_public" + File.separator;
            imRootDir = Environment.getExternalStorageDirectory() + File.separator + "com.zallavo.sdk" + File.separator + "kook" + File.separator + "im_public" + File.separator;
        }

        // imRootDir ends with a separator, so logDir is imRootDir + "log" + separator.
        // LOG_DIR_NAME is a compile-time constant, so reading it above its declaration works.
        logDir = imRootDir + StoragePaths.LOG_DIR_NAME + File.separator;
    }

    public static final String DB_DIR_NAME = "db";
    public static final String LOG_DIR_NAME = "log";


    /**
     * 删除缓存时跳过的目录名
     **/

    private static List<String> excludedDirNames = new ArrayList<>();

    /**
     * Returns the shared mutable list itself, so names a caller adds apply to later cache clears;
     * it starts empty.
     */
    public static List<String> getExcludedDirNames() {
        return excludedDirNames;
    }

    public static final String RESOURCE_DIR_NAME = "resourceDir";

}
