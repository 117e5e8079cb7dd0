/*
 * Builds Fresco cache keys from a normalized form of each request's source URI instead of the raw
 * address. For addresses that contain an IP and a query, the key is only the query with
 * access_token, fuid and uid removed. The same image fetched through different hosts or tokens
 * then shares one cache entry. One lazily created instance is shared through getInstance.
 */
package com.zallavo.view.fresco;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zallavo.libs.utils.url.UrlUtils;

import org.jetbrains.annotations.Nullable;

public class UrlCacheKeyFactory implements CacheKeyFactory {
    private static UrlCacheKeyFactory instance;

    protected UrlCacheKeyFactory() {
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UrlCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new UrlCacheKeyFactory();
        }
        return instance;
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
        // Postprocessor slots are null here; the postprocessed variant fills them so that
        // processed results are keyed apart from plain ones.
        return new BitmapMemoryCacheKey(normalizeUri(request.getSourceUri()).toString(), request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(), null, null, callerContext);
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
        Postprocessor postprocessor = request.getPostprocessor();
        CacheKey postprocessorCacheKey = null;
        String postprocessorName = null;
        if (postprocessor != null) {
            postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
            postprocessorName = postprocessor.getClass().getName();
        }
        return new BitmapMemoryCacheKey(normalizeUri(request.getSourceUri()).toString(), request.getResizeOptions(), request.getRotationOptions(), request.getImageDecodeOptions(), postprocessorCacheKey, postprocessorName, callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, @Nullable Object callerContext) {
        return getEncodedCacheKey(request, request.getSourceUri(), callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, @Nullable Object callerContext) {
        // Only the normalized URI goes into encoded keys; resize, rotation and decode options are
        // left out.
        return new SimpleCacheKey(normalizeUri(sourceUri).toString());
    }

    /**
     * 对带ip的url只保留查询参数，并去掉其中的token和uid参数
     */
    public static String filterUrl(String url) {
        if (url == null) {
            return "";
        }

        // 过滤ip
        if (UrlUtils.containsIp(url) && url.contains("?")) {
            // "?" is a regex metacharacter, hence the character class; params[1] is the text
            // between the first "?" and any second one.
            String[] params = url.split("[?]");
            String query = params[1];
            // 移除access_token
            if (query.contains("access_token")) {
                query = UrlUtils.removeQueryParam(query, "access_token");
            }
            // 移除fuid
            if (query.contains("fuid")) {
                query = UrlUtils.removeQueryParam(query, "fuid");
            }
            // 移除uid
            if (query.contains("uid")) {
                query = UrlUtils.removeQueryParam(query, "uid");
            }
            // Host and path are dropped, so two IP addresses with equal filtered queries map to
            // one key.
            return query;
        }
        return url;
    }

    /**
     * 这个地方改写，去除ip地址
     */
    protected String normalizeUri(Uri sourceUri) {
        return filterUrl(sourceUri.toString());
    }
}
