package com.quaralia.core.rxjava.provider;

import com.quaralia.core.rxjava.builder.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 生成 Retrofit 服务接口：setClient / addConverterFactory / addCallAdapterFactory 只作用于下一次
 * createService；未设置的部分用 RetrofitBuilder 的默认值
 */
public class RetrofitProvider {

    private static RetrofitProvider instance;

    private OkHttpClient client;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    private RetrofitProvider() {
    }

    public static synchronized RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }
        return instance;
    }

    public synchronized RetrofitProvider setClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public synchronized RetrofitProvider addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public synchronized RetrofitProvider addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    /**
     * 以 baseUrl（须以 / 结尾）生成服务接口
     */
    public synchronized <K> K createService(Class<K> service, String baseUrl) {
        try {
            return new RetrofitBuilder()
                    .setBaseUrl(baseUrl)
                    .setOkHttpClient(client)
                    .setConverterFactories(converterFactories.toArray(new Converter.Factory[0]))
                    .setCallAdapterFactories(callAdapterFactories.toArray(new CallAdapter.Factory[0]))
                    .build()
                    .create(service);
        } finally {
            reset();
        }
    }

    /**
     * 以 host 与 url 拼成的地址生成服务接口，如 "http://a/" + "rest/" → "http://a/rest/"
     */
    public <K> K createServiceAt(String host, String url, Class<K> service) {
        String base = host.endsWith("/") || url.startsWith("/") ? host + url : host + "/" + url;
        base = base.replaceAll("(?<!:)//+", "/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return createService(service, base);
    }

    /**
     * 清除尚未使用的设置
     */
    public synchronized void reset() {
        client = null;
        converterFactories.clear();
        callAdapterFactories.clear();
    }
}
