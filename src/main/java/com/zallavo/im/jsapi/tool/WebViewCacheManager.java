/*
 * Process-wide singleton that serves WebView resource requests through an OkHttp client with a 20
 * MiB disk cache. The cache is forced, with no network, when the device is offline or when the
 * request's host had an I/O failure less than two minutes ago. An I/O failure while the network
 * was allowed records the host's failure time in timeoutMap. That failed request is then retried
 * once in cache-only mode. Successful responses become a WebResourceResponse carrying the body
 * stream, content type, status and headers. null is returned when caching is disabled, the method
 * is not GET, or the response is missing, unsuccessful or has no content type.
 */
package com.zallavo.im.jsapi.tool;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.util.LRUHashMap;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebViewCacheManager {

    /**
     * Maps a host to the time in milliseconds of its last failed network call; read by
     * getNetWebResourceResponse and written by callResponse.
     */
    private Map<String, Long> timeoutMap = new LRUHashMap<>(10);

    private OkHttpClient client;

    public static WebViewCacheManager getInstance() {
        return WebViewCacheManagerInstance.webViewCacheManager;
    }

    /**
     * The nested holder builds the single instance when it is first accessed, relying on JVM class
     * initialization.
     */
    static class WebViewCacheManagerInstance {
        static WebViewCacheManager webViewCacheManager = new WebViewCacheManager();
    }

    public WebResourceResponse getWebResourceResponse(Context context, boolean enableCache, String url, WebResourceRequest webResourceRequest) {
        if (!enableCache) {
            return null;
        }
        Logger.debug("request url:%s", url);

        return getNetWebResourceResponse(context, url, webResourceRequest);
    }

    private WebResourceResponse getNetWebResourceResponse(Context context, String url, WebResourceRequest webResourceRequest) {
        try {
            boolean isUseCache = !ConnectUtil.isNetworkAvailable(context);

            Uri webUri = Uri.parse(url);
            String host = webUri.getHost();
            // A host with no recorded failure counts as failing at time 0, so its two-minute
            // window is long over.
            Long timeoutPoint = StringUtils.firstNonNull(timeoutMap.get(host), 0L);
            if (!isUseCache) {
                // With a failure at t = 1,000,000 ms, a request at t + 60,000 uses the cache; at t
                // + 120,000 the comparison is no longer strictly less, so the network is used
                // again.
                if (System.currentTimeMillis() < timeoutPoint + TimeUnit.MINUTES.toMillis(2)) {
                    isUseCache = true;
                } else {
                    isUseCache = false;
                }
            }

            Response response = callResponse(context, url, webResourceRequest, isUseCache);
            // A null response covers non-GET requests and a failed cache-only retry; a
            // forced-cache miss gives OkHttp's 504, which is not successful either.
            if (null == response || !response.isSuccessful()) {
                return null;
            }
            Logger.debug("has cache:%s", null != response.cacheResponse());
            ResponseBody responseBody = response.body();
            if (null == responseBody) {
                return null;
            }
            MediaType contentType = responseBody.contentType();
            if (null == contentType) {
                return null;
            }
            if (TextUtils.isEmpty(contentType.type())) {
                return null;
            }
            Headers headers = response.headers();
            Map<String, String> headerMap = new HashMap<>();
            for (int index = 0; index < headers.size(); index++) {
                headerMap.put(headers.name(index),headers.value(index));
            }

            // The charset is always passed as "utf-8", while the MIME argument is the full content
            // type string, for example "text/html; charset=gbk". The open body stream is handed
            // over to the WebView.
            return new WebResourceResponse(contentType.toString(),
                    "utf-8", response.code(), response.message(),
                    headerMap,
                    responseBody.byteStream());
        } catch (Exception e) {
            Logger.error("get net response fail:%s", url);
        }
        return null;
    }

    /**
     * Created lazily on first use in the "work_bench" folder of the external cache directory,
     * limited to 1024 * 1024 * 20 = 20,971,520 bytes.
     */
    private OkHttpClient getHttpClient(Context context) {
        if (null == client) {
            File exteral = context.getExternalCacheDir();
            File file = new File(exteral, "work_bench");
            Cache cache = new Cache(file, 1024 * 1024 * 20);
            client = new OkHttpClient.Builder().cache(cache).build();

        }
        return client;
    }

    private Response callResponse(Context context, String url, WebResourceRequest webResourceRequest, boolean isUseCache) throws IOException {
        OkHttpClient okHttpClient = getHttpClient(context);
        Map<String, String> headerMap = null;
        String method = "GET";
        // Below API 21 the request's method and headers are not read, so a plain GET with no extra
        // headers is sent.
        if (null != webResourceRequest && Build.VERSION.SDK_INT >= 21) {
            headerMap = webResourceRequest.getRequestHeaders();
            method = webResourceRequest.getMethod();
        }
        // Only GET is handled; any other method returns null without a network call.
        if (!TextUtils.equals(method.toUpperCase(), "GET")) {
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        if (null != headerMap) {
            for (Map.Entry<String, String> item : headerMap.entrySet()) {
                requestBuilder.addHeader(item.getKey(), item.getValue());
            }
        }
        // FORCE_CACHE makes OkHttp answer only from its cache and never contact the server.
        if (isUseCache) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }
        Request newRquest = requestBuilder.method(method, null).url(url).build();
        try {
            Response response = okHttpClient.newCall(newRquest).execute();
            // A 200 response that still carries a Location header is requested again, once.
            if (200 == response.code() && !TextUtils.isEmpty(response.header("Location"))) {
                response.close();
                response = okHttpClient.newCall(newRquest).execute();
            }
            return response;
        } catch (IOException e) {
            Logger.error("call timeout, is use cache:%s", isUseCache);
            Uri uri = Uri.parse(url);
            timeoutMap.put(uri.getHost(), System.currentTimeMillis());
            if (!isUseCache) {
                return callResponse(context, url, webResourceRequest, true);
            }
        }
        return null;

    }

}
