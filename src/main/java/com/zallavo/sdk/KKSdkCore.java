/*
 * Owns the lazily created native API facade: loading this class loads the native libraries, and
 * the first call to getApiFacade creates the facade from the stored database, file-root and
 * resource paths plus the version name.
 */
package com.zallavo.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import com.zallavo.config.CacheUtils;
import com.zallavo.config.StoragePaths;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.IApiFacade;
import com.zallavo.sdk.wrapper.SdkLogger;

public class KKSdkCore {

    @SuppressLint("SdCardPath")
    private static String databasePath = "/data/data/com.zallavo.sdk/databases";
    private static String fileRootPath = StoragePaths.imRootDir;
    private static String resourceDir = "";

    /**
     * volatile so the double-checked locking in getApiFacade publishes a fully created facade to
     * other threads.
     */
    private static volatile IApiFacade apiFacade;

    static {
        Logger.logDebug("CNativeApi", "init start");
        System.loadLibrary("curl");
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("kook-sdk");
        System.loadLibrary("protobuf_lite");
        System.loadLibrary("sdkjni");
        Logger.logDebug("CNativeApi", "init end");
    }

    public static IApiFacade getApiFacade() {
        if (apiFacade == null) {
            synchronized (KKSdkCore.class) {
                if (apiFacade == null) {
                    Log.e("CNativeApi", "BuildConfig.DBDIR_INSD:" + BuildConfig.BUILD_TYPE);
                    Logger.error("IApiFacade init databases:" + databasePath + " use sdcard:" + false + " " +
                            "fileRootPath=" + fileRootPath + " sResourceDir=" + resourceDir);
                    // The database directory is ensured before the facade is created with it.
                    CacheUtils.ensureDirWithProtectFile(databasePath);
                    apiFacade = IApiFacade.create(databasePath, fileRootPath, resourceDir, BuildConfig
                            .VERSION_NAME);
                    SdkLogger.getInstance().init();
                }
            }
        }
        return apiFacade;
    }

    /**
     * The paths only take effect if the facade has not been created yet; once it exists,
     * getApiFacade returns it unchanged.
     */
    public static void configure(String dbPath, String fileRoot, String resDir) {
        databasePath = dbPath;
        fileRootPath = fileRoot;
        resourceDir = resDir;
        getApiFacade();
    }
}
