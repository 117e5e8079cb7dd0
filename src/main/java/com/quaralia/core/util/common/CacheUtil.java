/*
 * Builds the app's directory paths as strings and uses four of them to total and delete cached
 * data. Paths on external storage sit under a root made of the external storage directory plus the
 * package name. The temp and attachment paths add a per-user folder taken from the stored login
 * id, so they change when the logged-in user changes. getCacheSize and clearCache work on the same
 * temp, log, upgrade and H5 cache directories.
 */
package com.quaralia.core.util.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.io.FileUtil2;

public class CacheUtil {

    /**
     * 获取根目录
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + AppUtils.getPackageName(AppContext.getAppInstance()) + "/";
    }

    /**
     * 获取日志目录
     */
    public static String getLogPath() {
        return getStoragePath() + "Log/";
    }

    /**
     * 获取用户缓存目录
     */
    public static String getUserPath() {
        String loginId = ConfigManager.getInstance().getUserInfo().optString("loginid");
        // With no login id the shared folder Vistor is used; otherwise the id goes through
        // NameEncoder and the result becomes the folder name.
        String path = TextUtils.isEmpty(loginId) ? "Vistor" : NameEncoder.encode(loginId);
        return getStoragePath() + path + "/";
    }

    /**
     * 获取TEMP目录
     */
    public static String getTempPath() {
        return getUserPath() + "Temp/";
    }

    /**
     * 获取附件目录
     */
    public static String getAttachPath(String moduleName) {
        // A null or empty module name gives the bare Attach/ folder, which getDefaultAttachPath
        // relies on; "mail" gives Attach/mail/.
        moduleName = TextUtils.isEmpty(moduleName) ? "" : moduleName + "/";
        return getUserPath() + "Attach/" + moduleName;
    }

    /**
     * 获取默认附件目录
     */
    public static String getDefaultAttachPath() {
        return getAttachPath("");
    }

    /**
     * 获取升级目录
     */
    public static String getUpgradePath() {
        return getStoragePath() + "Upgrade/";
    }

    /**
     * 获取h5缓存目录
     */
    public static String getH5CachePath() {
        // This path is in internal app storage, not under the external root, and it has no
        // trailing separator.
        return AppContext.getAppInstance().getFilesDir().getAbsolutePath() + File.separator + "EPTH5_Caches";
    }

    /**
     * 获取缓存大小（格式化文本）
     */
    public static String getCacheSizeText() {
        return FileUtil2.formatFileSize(CacheUtil.getCacheSize());
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSize() {
        // Temp is per user, so only the current user's temp folder is counted here and cleared by
        // clearCache.
        long size = FileUtil2.getFileSize(new File(getTempPath()));
        size += FileUtil2.getFileSize(new File(getLogPath()));
        size += FileUtil2.getFileSize(new File(getUpgradePath()));
        size += FileUtil2.getFileSize(new File(getH5CachePath()));
        return size;
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        FileUtil2.deleteFile(new File(getTempPath()));
        FileUtil2.deleteFile(new File(getLogPath()));
        FileUtil2.deleteFile(new File(getUpgradePath()));
        FileUtil2.deleteFile(new File(getH5CachePath()));
    }
}
