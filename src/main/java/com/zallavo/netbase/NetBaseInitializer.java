/*
 * One process-wide instance caches one Retrofit per server. Each synchronized getter asks the
 * current NetConfig's address provider for an address, adds a trailing slash, and reuses the
 * cached instance only while its base url equals that string. initialize empties the cache, so the
 * next getter builds against the current config and NetBase client. Until a NetConfig has been
 * set, getConfig and every getter throw IllegalStateException.
 */
package com.zallavo.netbase;

import com.google.gson.Gson;

import okhttp3.MediaType;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up the HTTP layer for a NetConfig and hands out Retrofit instances for its servers: the web
 * server (getRetrofit, getCollectionRetrofit), the API server (getApiRetrofit) and the media server
 * (getFileRetrofit). An instance is built again when the server address changes.
 */
public class NetBaseInitializer {
    /**
     * Media type for JSON request bodies in UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final NetBaseInitializer INSTANCE = new NetBaseInitializer();

    private final Gson gson = new Gson();
    private Retrofit webRetrofit;
    private Retrofit apiRetrofit;
    private Retrofit fileRetrofit;

    public static NetBaseInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Makes config the current one.
     */
    public static void initialize(NetConfig config) {
        NetConfig.setInstance(config);
        // The config is set before the cache is cleared, so rebuilt instances read the new
        // config's addresses.
        INSTANCE.clear();
    }

    /**
     * Starts over with the current config: the Retrofit instances are built again.
     */
    public static void initialize() {
        INSTANCE.clear();
    }

    /**
     * Synchronized with the getters, so a clear never lands in the middle of a rebuild.
     */
    private synchronized void clear() {
        webRetrofit = null;
        apiRetrofit = null;
        fileRetrofit = null;
    }

    public NetConfig getConfig() {
        return NetConfig.getInstance();
    }

    public ServerAddressProvider getServerAddrGetter() {
        return getConfig().getUrlProvider();
    }

    public Gson getGson() {
        return gson;
    }

    public synchronized Retrofit getRetrofit() {
        webRetrofit = forUrl(webRetrofit, getServerAddrGetter().getAltUrl());
        return webRetrofit;
    }

    /**
     * Shares the web server instance and its cache slot with getRetrofit.
     */
    public Retrofit getCollectionRetrofit() {
        return getRetrofit();
    }

    public synchronized Retrofit getApiRetrofit() {
        apiRetrofit = forUrl(apiRetrofit, getServerAddrGetter().getApiUrl());
        return apiRetrofit;
    }

    public synchronized Retrofit getFileRetrofit() {
        fileRetrofit = forUrl(fileRetrofit, getServerAddrGetter().getMediaUrl());
        return fileRetrofit;
    }

    private Retrofit forUrl(Retrofit current, String url) {
        // Retrofit requires a base url that ends in "/", and withSlash makes sure it does.
        String baseUrl = NetConfig.withSlash(url);
        if (current != null && current.baseUrl().toString().equals(baseUrl)) {
            return current;
        }
        // Uses NetBase's client as it is at this moment, the shared Gson for conversion, and
        // RxJava 2 call adapters.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(NetBase.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
