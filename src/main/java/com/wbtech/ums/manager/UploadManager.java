/*
 * report either posts a record at once or appends it to a cache; uploadAll later flushes each
 * cached kind; request does the HTTP POST that post and OnlineConfigThread share. The cache file
 * holds one JSON array string under each kind key, and every read-modify-write of it holds
 * UmsConstants.cacheLock.
 */
package com.wbtech.ums.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wbtech.ums.common.CommonUtil;
import com.wbtech.ums.common.UmsConstants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps unsent records in a per-package settings file, one JSON array per kind, and posts them
 * to the analytics server as {"data":[...]}.
 */
public final class UploadManager {

    private static final String TAG = "UploadManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all uploads, with 10-second connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .build();

    private UploadManager() {
    }

    /**
     * Sends one record now when the policy is 1 and there is a network; otherwise, or when sending
     * fails, caches it for the next flush.
     */
    static void report(Context context, String kind, JSONObject record) {
        // The immediate post runs on the calling thread, outside cacheLock. A failed post falls
        // through to caching, so the record is kept.
        if (CommonUtil.getReportPolicy(context) == 1 && CommonUtil.isNetworkAvailable(context)) {
            JSONArray one = new JSONArray();
            one.put(record);
            if (post(kind, one)) {
                return;
            }
        }
        cache(context, kind, record);
    }

    static void cache(Context context, String kind, JSONObject record) {
        synchronized (UmsConstants.cacheLock) {
            // Reading, appending and writing happen under one lock, so two threads caching at once
            // cannot drop each other's record; commit writes before it returns.
            JSONArray array = readCache(context, kind);
            array.put(record);
            cacheFile(context).edit().putString(kind, array.toString()).commit();
        }
    }

    /**
     * Posts every cached kind; a kind is removed from the cache only when the server took it.
     */
    public static void uploadAll(Context context) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            return;
        }
        for (String kind : new String[]{UmsConstants.KIND_EVENT, UmsConstants.KIND_SESSION}) {
            // The lock is held across the post, so a record cached in the meantime waits and is
            // not erased by the remove that follows.
            synchronized (UmsConstants.cacheLock) {
                JSONArray array = readCache(context, kind);
                // Example: a cache of "[{a},{b}]" under postEvent is sent as {"platform":...,
                // "data":[{a},{b}]} to serverUrl/postEvent. It is removed only on a 2xx reply; on
                // failure it stays for the next call.
                if (array.length() > 0 && post(kind, array)) {
                    cacheFile(context).edit().remove(kind).commit();
                }
            }
        }
    }

    public static JSONArray readCache(Context context, String kind) {
        String text = cacheFile(context).getString(kind, null);
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                // Unreadable text yields an empty array, and the next cache() then overwrites it,
                // so those records are lost.
                CommonUtil.printLog(TAG, "dropping unreadable cache " + kind);
            }
        }
        return new JSONArray();
    }

    private static SharedPreferences cacheFile(Context context) {
        return context.getSharedPreferences(UmsConstants.CACHE_PREFIX + context.getPackageName(), 0);
    }

    /**
     * True when the server answered 2xx. False without a server URL.
     */
    static boolean post(String path, JSONArray records) {
        String response = request(path, wrap(records));
        return response != null;
    }

    /**
     * Posts the body to serverUrl/path and returns the reply text, or null on any failure.
     */
    public static String request(String path, JSONObject body) {
        String base = UmsConstants.serverUrl;
        // With no server URL nothing is sent, which leaves records cached.
        if (base == null || base.isEmpty()) {
            return null;
        }
        // Joins without doubling the slash: base "A" or "A/" with path "postEvent" both give
        // "A/postEvent".
        String url = base.endsWith("/") ? base + path : base + "/" + path;
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body.toString())).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                CommonUtil.printLog(TAG, url + " -> " + response.code());
                return null;
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            CommonUtil.printLog(TAG, url + " -> " + e.getMessage());
            return null;
        }
    }

    private static JSONObject wrap(JSONArray records) {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", UmsConstants.platform);
            object.put("data", records);
        } catch (JSONException e) {
            CommonUtil.printLog(TAG, e.getMessage());
        }
        return object;
    }
}
