/*
 * Builds Retrofit service proxies, creating a new OkHttpClient and Retrofit on every call and
 * keeping neither. The createService pair that take a URL and service use a client that adds the
 * Authorization bearer header, while both createUncachedService overloads use one without it.
 * Every client gets the same interceptor, which adds clientid by URL and security type and
 * encrypts any form field named params. The request-body helpers and the canned-response client
 * round out the API.
 */
package com.quaralia.core.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.rxjava.gson.GsonConverters;
import com.quaralia.core.rxjava.support.LoggingInterceptor;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.security.SecurityHelper;
import com.quaralia.core.util.security.SecurityParam;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class TokenHolder {

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String CLIENT_ID_HEADER = "clientid";
    public static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json");
    public static final MediaType FORM_URLENCODED_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * 根据服务类型创建服务端点.
     *
     * @param serviceBaseUrl 根服务地址
     * @param service        服务类型
     * @return 构建的服务端点, 出现异常则返回null.
     */
    public static <T> T createService(String serviceBaseUrl, Class service) {
        // Builds a new bearer client from the global SecurityParam on each call, so every proxy
        // gets its own client and connection pool.
        return createService(serviceBaseUrl, service, buildClient(ConfigManager.getInstance().getSecurityParam()));
    }

    /**
     * Same as above with a caller-supplied SecurityParam; nothing is shared between calls, so each
     * param's own settings apply.
     */
    public static <T> T createService(String serviceBaseUrl, Class service, SecurityParam securityParam) {
        return createService(serviceBaseUrl, service, buildClient(securityParam));
    }

    public static <T> T createUncachedService(String serviceBaseUrl, Class service) {
        // Like createService, this builds a new client per call; the only difference is that this
        // client adds no Authorization header.
        return createService(serviceBaseUrl, service, createClientBuilder(ConfigManager.getInstance().getSecurityParam()).build());
    }

    public static <T> T createUncachedService(String serviceBaseUrl, Class service, SecurityParam securityParam) {
        return createService(serviceBaseUrl, service, createClientBuilder(securityParam).build());
    }

    /**
     * Returns null and prints the stack trace for an empty URL, a null service or a null client,
     * or when Retrofit rejects the URL or interface. The Retrofit is built fresh each time and not
     * stored.
     */
    public static <T> T createService(String serviceBaseUrl, Class service, OkHttpClient okHttpClient) {
        try {
            if (!TextUtils.isEmpty(serviceBaseUrl) && service != null && okHttpClient != null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(serviceBaseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverters.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                return (T) retrofit.create(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The JSON's toString text is sent as text/plain; pass a MediaType to send it as another type.
     */
    public static RequestBody toRequestBody(JsonElement jsonElement) {
        return toRequestBody(TEXT_PLAIN_TYPE, jsonElement.toString());
    }

    public static RequestBody toRequestBody(String string) {
        return toRequestBody(TEXT_PLAIN_TYPE, string);
    }

    public static RequestBody toRequestBody(MediaType type, JsonElement jsonElement) {
        return toRequestBody(type, jsonElement.toString());
    }

    /**
     * OkHttp encodes the string with the charset named in type, or UTF-8 when none is named.
     */
    public static RequestBody toRequestBody(MediaType type, String string) {
        return RequestBody.create(type, string);
    }

    /**
     * Builds a non-bearer client over a default SecurityParam. The last interceptor sleeps
     * delayMills and answers with HTTP 200 whose message and JSON body are mockString. The header
     * and encryption interceptor, added earlier, still runs on the request first.
     */
    public static OkHttpClient createMockClient(final String mockString, final long delayMills) {
        Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                // An interrupt only cuts the delay short; the canned response is still returned.
                try {
                    Thread.sleep(delayMills);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_0)
                        .code(200).message(mockString).body(ResponseBody.create(JSON_TYPE, mockString.getBytes()))
                        .addHeader("content-type", "application/json")
                        .build();
            }
        };
        OkHttpClient.Builder builder = createClientBuilder(new SecurityParam());
        builder.addInterceptor(interceptor);
        return builder.build();
    }


    /**
     * Reads access_token on every request, so a token that changes later is picked up without a
     * new client.
     */
    public static String bearerToken() {
        return "Bearer " + ConfigManager.getInstance().getUserToken().optString("access_token");
    }

    private static OkHttpClient buildClient(final SecurityParam securityParam) {
        return configureClientBuilder(securityParam, true).build();
    }

    private static OkHttpClient.Builder createClientBuilder(final SecurityParam securityParam) {
        return configureClientBuilder(securityParam, false);
    }

    /**
     * Returns a builder so callers can add interceptors. It sets a 20 s connect timeout, a 30 s
     * read timeout, TLS from SslConfig, and a pool of at most 5 idle connections kept for 1
     * second. The loggers are added first and therefore see the request before headers and
     * encryption.
     */
    private static OkHttpClient.Builder configureClientBuilder(final SecurityParam securityParam, final boolean bearer) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSSLSocketFactory())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .addInterceptor(new LoggingInterceptor());

        if (SimpleRequest.NEED_LOG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // URLs containing oauth2/token, matched case-insensitively, never get
                // Authorization, even on a bearer client.
                if (bearer && !original.url().toString().toLowerCase().contains("oauth2/token")) {
                    requestBuilder.addHeader(AUTHORIZATION_HEADER, bearerToken());
                }
                // For security type 2 only, clientid goes on a non-bearer client for any URL
                // without getappparams, or on any client for an oauth2/token URL. A bearer call to
                // .../oauth2/token therefore sends clientid without Authorization.
                if (securityParam != null && securityParam.getSecurityType() == 2
                        && ((!bearer && !original.url().toString().toLowerCase().contains("getappparams")) ||
                        original.url().toString().toLowerCase().contains("oauth2/token"))) {
                    requestBuilder.addHeader(CLIENT_ID_HEADER, FrameDataStore.getEncryptedValue("oauth-client-id"));
                }
                // 有些post通信使用raw数据传输，不使用FormBody
                if (securityParam != null && securityParam.isSecurityEnable() && original.body() instanceof FormBody) {
                    FormBody body = (FormBody) original.body();
                    FormBody.Builder secrityBuilder = new FormBody.Builder();
                    for (int i = 0; i < body.size(); i++) {
                        if (TextUtils.equals(body.name(i), "params")) {
                            // 获取appParams
                            if (original.url().toString().toLowerCase().contains("getappparams")) {
                                secrityBuilder.add("params", SecurityHelper.encrypt(body.value(i), securityParam, 1));
                            } else {
                                secrityBuilder.add("params", SecurityHelper.encrypt(body.value(i), securityParam));
                            }
                        } else {
                            // Copies the already-encoded name and value so they are not encoded
                            // twice.
                            secrityBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                        }
                    }
                    // The original method is kept with the rebuilt body; the content type comes
                    // from the new FormBody.
                    requestBuilder.method(original.method(), secrityBuilder.build());
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        return builder;
    }

}
