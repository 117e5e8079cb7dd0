/*
 * Assembles a Retrofit instance from settings stored by chained setters, filling any part left
 * unset with a default when build() runs. Call adapters default to RxJava 2. Converters default to
 * a scalars factory followed by Gson built from GsonProvider. The HTTP client defaults to one with
 * ten-second timeouts and SSL parameters from SslConfig. The setters only store references, so
 * build() uses whatever values are set at the moment it is called.
 */
package com.quaralia.core.rxjava.builder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.quaralia.core.net.SslConfig;
import com.quaralia.core.rxjava.gson.GsonProvider;

public class RetrofitBuilder {
    private String baseUrl;
    private CallAdapter.Factory[] callAdapterFactories;
    private Converter.Factory[] converterFactories;
    private OkHttpClient okHttpClient;

    public RetrofitBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitBuilder setCallAdapterFactories(CallAdapter.Factory... callAdapterFactories) {
        this.callAdapterFactories = callAdapterFactories;
        return this;
    }

    public RetrofitBuilder setConverterFactories(Converter.Factory... converterFactories) {
        this.converterFactories = converterFactories;
        return this;
    }

    public RetrofitBuilder setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public Retrofit build() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // No default base URL is supplied here, and Retrofit.Builder rejects a null one, so
        // setBaseUrl must be called before build().
        builder.baseUrl(baseUrl);

        // 设置请求适配器
        if (callAdapterFactories != null && callAdapterFactories.length > 0) {
            // Supplied factories replace the RxJava 2 default entirely instead of adding to it,
            // and an empty array counts as not set.
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        } else {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        // 设置数据解析器
        if (converterFactories != null && converterFactories.length > 0) {
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
        } else {
            // Retrofit asks converter factories in order, so the scalars factory takes String and
            // primitive body types first and Gson handles every other type.
            builder.addConverterFactory(
                    ScalarsConverterFactory.create())
                    .addConverterFactory(
                            GsonConverterFactory
                                    .create(
                                            GsonProvider.getGson()
                                    )
                    );
        }

        //设置 okhttp
        if (okHttpClient == null) {
            // Each build() without a client set creates a new OkHttpClient, so separate Retrofit
            // instances built this way do not share a connection pool.
            builder.client(createDefaultClient());
        } else {
            builder.client(okHttpClient);
        }

        return builder.build();
    }

    private OkHttpClient createDefaultClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // SslConfig supplies a socket factory and its matching trust manager, and OkHttp takes
        // them as a pair.
        SslConfig.SslParams sslParams = SslConfig.getSslParams();
        httpClientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        return httpClientBuilder.build();
    }
}
