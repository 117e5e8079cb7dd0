/*
 * Builds one shared OkHttpClient with fixed timeouts and one application interceptor. init
 * replaces the client, but Retrofit instances already built keep the client they were given until
 * NetBaseInitializer rebuilds them. The interceptor checks NetConfig and NetConfigs on every
 * request, so later changes to credentials or host lists apply without a rebuild.
 */
package com.zallavo.netbase;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the IM module. Requests to hosts that may carry the credentials
 * (NetConfigs) get the common parameters of the current NetConfig as query parameters, unless the
 * request sets them itself.
 */
public class NetBase {
    public static OkHttpClient client = build();

    public static void init() {
        client = build();
    }

    public static OkHttpClient getHttpClient() {
        return client;
    }

    private static OkHttpClient build() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new CommonParamsInterceptor())
                .build();
    }

    static class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Before any NetConfig exists, or for a host that isn't allowed, the request goes out
            // unchanged. The host compared has no scheme or port.
            if (!NetConfig.isInitialized() || !NetConfigs.mayCarryCredentials(request.url().host())) {
                return chain.proceed(request);
            }
            NetConfig config = NetConfig.getInstance();
            // Refreshed on every request, so a token changed in AuthInfo is sent at once.
            config.refreshCommonParams();
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> param : config.getCommonParams().entrySet()) {
                // With ?uid=7 already in the url, uid stays 7 and only the other common parameters
                // are appended.
                if (request.url().queryParameter(param.getKey()) == null) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return chain.proceed(request.newBuilder().url(url.build()).build());
        }
    }
}
