/*
 * Prepares local storage for the IM module. It creates the shared and per-user folders, and it
 * configures Fresco so that its disk cache lives under the current user's root folder and its
 * network fetches go through the app's shared OkHttpClient. initFresco reads UserFile when the
 * config is built and again, through a supplier, when Fresco resolves its cache folder.
 */
package com.zallavo.im.util;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.zallavo.im.net.http.HttpClientManager;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.cache.NoOpImageCacheStatsTracker;
import com.zallavo.view.fresco.UrlCacheKeyFactory;

import java.io.File;

import okhttp3.OkHttpClient;

public class FileDirUtil {
    
    /**
     * 400 MiB, that is 400 × 1024 × 1024 = 419,430,400 bytes; the L keeps the last multiplication
     * in long.
     */
    public static long mMaxCacheSize = 400 * 1024 * 1024L;//最大缓存，超过该值不再存储
    /**
     * Fresco switches to this 100 MiB limit when free disk space is low, and to the 20 MiB one
     * below when it is very low.
     */
    public static long mMaxCacheSizeOnLowDiskSpace = 100 * 1024 * 1024L;// 磁盘空间低时的最大缓存
    public static long mMaxCacheSizeOnVeryLowDiskSpace = 20 * 1024 * 1024L;// 磁盘空间极低时的最大缓存


    /**
     * Makes the folders the IM module writes to: the shared image, download and resource folders,
     * and, once UserFile knows the logged-in user, that user's folders. Safe to call again when the
     * user's root folder changes.
     */
    public static void initDirs(Context context) {
        String[] dirs = {UserFile.SAVE_IMAGE_PATH, UserFile.FILE_DOWNLOAD_PATH, UserFile.RESOURCEDIR, BitmapUtils.albumDir};
        for (String dir : dirs) {
            // mkdirs returns false for folders that already exist; the result is ignored, so
            // repeated calls only create what is missing.
            new File(dir).mkdirs();
        }
        UserFile userFile = UserFile.getInstance();
        // Per-user folders are skipped until UserFile is initialized, since their paths come from
        // the logged-in user.
        if (userFile.isInit()) {
            String[] userDirs = {userFile.getUserRootPath(), userFile.getVoicePath(), userFile.getAvatarPath(),
                    userFile.getImagePath(), userFile.getOthersFilePath(), userFile.getCacheFilePath()};
            for (String dir : userDirs) {
                new File(dir).mkdirs();
            }
        }
    }

    public static void initFresco(Context context){
        // The base-path supplier is evaluated when Fresco needs the folder, reading the user root
        // at that moment; the directory name and version are read immediately.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                //缓存目录
                .setBaseDirectoryName(UserFile.getInstance().getFrescoImageDirectoryName())
                .setBaseDirectoryPathSupplier(() -> new File(UserFile.getInstance().getUserRootPath()))
                .setVersion(UserFile.getInstance().getFrescoVersion()) //当前版本
                //缓存配置
                .setMaxCacheSize(mMaxCacheSize)
                .setMaxCacheSizeOnLowDiskSpace(mMaxCacheSizeOnLowDiskSpace)
                .setMaxCacheSizeOnVeryLowDiskSpace(mMaxCacheSizeOnVeryLowDiskSpace)
                .build();
        // The bitmap memory-cache limits are derived from this ActivityManager's memory
        // information.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        OkHttpClient okHttpClient = HttpClientManager.getInstance().getOkHttpClient();
        // UrlCacheKeyFactory replaces the default cache keys, and downsampling lets Fresco decode
        // large images at reduced size when resize options are given.
        ImagePipelineConfig mConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setCacheKeyFactory(UrlCacheKeyFactory.getInstance())
                .setBitmapMemoryCacheParamsSupplier(new DefaultBitmapMemoryCacheParamsSupplier(am))
                .setImageCacheStatsTracker(NoOpImageCacheStatsTracker.getInstance())
                .setDownsampleEnabled(true)
                .build();
        // Fresco must be initialized before any pipeline call elsewhere, such as those in
        // BitmapUtils and CacheCleaner.
        Fresco.initialize(context, mConfig);
    }
}
