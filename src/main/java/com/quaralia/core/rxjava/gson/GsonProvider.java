/*
 * Lazily builds one shared Gson with lenient number adapters for double and long.
 */
package com.quaralia.core.rxjava.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 网络层共用的 Gson：数值字段为空串或 "null" 时按 0 解析
 */
public class GsonProvider {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }
}
