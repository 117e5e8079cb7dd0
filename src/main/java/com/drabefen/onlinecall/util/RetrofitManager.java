/*
 * A lazily built singleton keeps one Retrofit per base URL string. create looks up or builds the
 * Retrofit under a lock and then makes a fresh service proxy. All Retrofits share one OkHttpClient
 * with 10-second connect, read and write timeouts.
 */
package com.drabefen.onlinecall.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for the Boss HTTP API, one Retrofit per base URL, sharing one
 * OkHttpClient. Services return RxJava 2 types and read JSON with Gson.
 */
public final class RetrofitManager {

    /**
     * One client means one connection pool and dispatcher for every base URL.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .build();

    /**
     * Keyed by the exact string. Retrofit rejects a base URL that does not end in "/" by throwing
     * IllegalArgumentException before the put, so nothing is cached for it.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitManager() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * makes that thread-safe without locking.
     */
    private static class Holder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Locked so that two threads asking for the same new URL don't each build and store a
     * Retrofit.
     */
    public synchronized <T> T create(Class<T> service, String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        // Each call returns a new proxy; services themselves are not cached.
        return retrofit.create(service);
    }
}
