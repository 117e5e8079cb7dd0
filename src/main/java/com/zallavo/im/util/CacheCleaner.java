/*
 * Reports and clears the app's caches, mostly through CacheUtils. clearAllCache empties
 * FileProgressManager's cache at once, then, after CacheUtils' async clear emits, wipes Fresco's
 * memory and disk caches, WebView cookies and databases, and the internal and external cache and
 * files folders, mapping each emission to true.
 */
package com.zallavo.im.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zallavo.config.CacheUtils;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CacheCleaner {

    public static Observable<String> getCacheSizeText(Context context) {
        return CacheUtils.getCacheSizeText(context);
    }

    public static void setCacheSizeText(String cacheSize) {
        CacheUtils.ensureDirWithProtectFile(cacheSize);
    }

    public static Observable<Boolean> clearAllCache(Context context) {
        // Runs when clearAllCache is called, before and regardless of any subscription to the
        // returned Observable.
        FileProgressManager.getInstance().clearCache();
        return CacheUtils.clearCacheAsync(context).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                // 清空Fresco的内存缓存
                Fresco.getImagePipeline().clearMemoryCaches();
                // 清空Fresco的外存缓存
                Fresco.getImagePipeline().clearDiskCaches();
                // These run on whatever thread CacheUtils.clearCacheAsync emits on, and the
                // incoming Boolean is ignored.
                clearWebViewData(context);
                clearFileCaches(context);
                return true;
            }
        });
    }

    public static Observable<Long> getCacheSizeBytes(Context context) {
        return CacheUtils.getCacheSize(context);
    }

    private static void clearWebViewData(Context context) {
        // The sync manager instance is created before CookieManager is used.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        // deleteDatabase returns false when a database is absent, so clearing twice is harmless.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void clearFileCaches(Context context) {
        CacheUtils.deleteFile(context.getCacheDir());
        CacheUtils.deleteFile(context.getFilesDir());
        CacheUtils.deleteFile(context.getExternalCacheDir());
        // Passing null selects the root of the app's external files folder rather than a typed
        // subfolder.
        CacheUtils.deleteFile(context.getExternalFilesDir(null));
    }
}
