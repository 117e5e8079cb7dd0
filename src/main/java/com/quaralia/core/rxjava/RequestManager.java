/*
 * Builds Retrofit service instances through the shared RetrofitProvider, each backed by a newly
 * built OkHttpClient. The request methods vary along three lines: plain or authenticated, with or
 * without an explicit host, and security settings taken from ConfigManager or passed in. Each one
 * returns null when the class or a URL argument is missing or empty. The client's interceptor adds
 * the bearer token or client id header and, when security is on, encrypts the params form field.
 * cancelAll and cancelByTags delegate to RxSubscriptionManager.
 */
package com.quaralia.core.rxjava;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quaralia.core.net.HttpLoggingInterceptor;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.net.SslConfig;
import com.quaralia.core.rxjava.gson.GsonConverters;
import com.quaralia.core.rxjava.provider.RetrofitProvider;
import com.quaralia.core.rxjava.manager.RxSubscriptionManager;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.security.SecurityHelper;
import com.quaralia.core.util.security.SecurityParam;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求管理类
 *
 */
public class RequestManager {
    public static final String AUTH_HEADER = "Authorization";
    public static final String CLIENT_ID_HEADER = "clientid";
    public static boolean authEnabled = true;
    /**
     * Initialized from ConfigManager when the class loads, so ConfigManager must be ready before
     * RequestManager is first used.
     */
    public static SecurityParam securityParam = ConfigManager.getInstance().getSecurityParam();

    @SuppressLint("StaticFieldLeak")
    private static RequestManager instance;

    public RequestManager() {
    }

    /**
     * Lazily creates the shared instance, although the public constructor still allows other
     * instances to be made.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Retrofit Provider，完成更高级的请求
     *
     * @return provider
     */
    public RetrofitProvider getProvider() {
        return RetrofitProvider.getInstance();
    }

    public static <K> K requestPlain(String url, Class<K> c) {
        if (c != null && !TextUtils.isEmpty(url)) {
            SecurityParam securityParam = ConfigManager.getInstance().getSecurityParam();
            // Plain variants add no converter or call adapter factory here, while authenticated
            // ones add Gson and RxJava2.
            return RetrofitProvider.getInstance().setClient(buildClient(securityParam, false)).createService(c, url);
        }
        return null;
    }

    public static <K> K requestAuthenticated(String url, Class<K> c) {
        if (c != null && !TextUtils.isEmpty(url)) {
            SecurityParam securityParam = ConfigManager.getInstance().getSecurityParam();
            // Security settings are read again from ConfigManager on each call rather than from
            // the static field.
            return RetrofitProvider.getInstance().addConverterFactory(GsonConverters.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).setClient(buildClient(securityParam, true)).createService(c, url);
        }
        return null;
    }

    public static <K> K requestPlainWithParam(String url, Class<K> c, SecurityParam param) {
        if (c != null && !TextUtils.isEmpty(url)) {
            // A null param is accepted; the interceptor then leaves request bodies unencrypted.
            return RetrofitProvider.getInstance().setClient(buildClient(param, false)).createService(c, url);
        }
        return null;
    }

    public static <K> K requestAuthenticatedWithParam(String url, Class<K> c, SecurityParam param) {
        if (c != null && !TextUtils.isEmpty(url)) {
            return RetrofitProvider.getInstance().addConverterFactory(GsonConverters.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).setClient(buildClient(param, true)).createService(c, url);
        }
        return null;
    }

    public static <K> K requestPlainAt(String host, String url, Class<K> c) {
        if (c != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(url)) {
            SecurityParam securityParam = ConfigManager.getInstance().getSecurityParam();
            return RetrofitProvider.getInstance().setClient(buildClient(securityParam, false)).createServiceAt(host, url, c);
        }
        return null;
    }

    public static <K> K requestAuthenticatedAt(String host, String url, Class<K> c) {
        if (c != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(url)) {
            SecurityParam securityParam = ConfigManager.getInstance().getSecurityParam();
            return RetrofitProvider.getInstance().addConverterFactory(GsonConverters.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).setClient(buildClient(securityParam, true)).createServiceAt(host, url, c);
        }
        return null;
    }

    public static <K> K requestPlainAtWithParam(String host, String url, Class<K> c, SecurityParam param) {
        if (c != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(url)) {
            return RetrofitProvider.getInstance().setClient(buildClient(param, false)).createServiceAt(host, url, c);
        }
        return null;
    }

    public static <K> K requestAuthenticatedAtWithParam(String host, String url, Class<K> c, SecurityParam param) {
        if (c != null && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(url)) {
            return RetrofitProvider.getInstance().addConverterFactory(GsonConverters.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).setClient(buildClient(param, true)).createServiceAt(host, url, c);
        }
        return null;
    }

    public static void cancelAll() {
        RxSubscriptionManager.getInstance().cancelAll();
    }

    public static void cancelByTags(Object... tags) {
        RxSubscriptionManager.getInstance().cancelEach(tags);
    }

    // the interceptor uses the settings passed to this call; the static fields keep those of the most recent call
    private static OkHttpClient buildClient(SecurityParam securityParam, boolean needAuth) {
        RequestManager.authEnabled = needAuth;
        RequestManager.securityParam = securityParam;
        final boolean clientAuthEnabled = needAuth;
        final SecurityParam clientSecurityParam = securityParam;
        // Connect timeout is 20 s and read timeout is 30 s, and the pool keeps at most 5 idle
        // connections alive for 1 second each.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).sslSocketFactory(SslConfig.getSSLSocketFactory()).hostnameVerifier(SslConfig.getHostnameVerifier()).connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS));
        // Added before the header interceptor, so OkHttp runs it first and it logs each request
        // before headers are added and params are encrypted.
        if (SimpleRequest.NEED_LOG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // Authenticated clients send the bearer header on every URL except token endpoints
                // (any URL containing oauth2/token, in any case). The header is rebuilt for each
                // request, so a refreshed token applies to clients that already exist.
                if (clientAuthEnabled && !request.url().toString().toLowerCase().contains("oauth2/token")) {
                    builder.addHeader(RequestManager.AUTH_HEADER, getAuthorizationHeader());
                }
                // The client id goes on plain requests other than getappparams and on every token
                // request. For example, an authenticated call to .../oauth2/token gets the client
                // id but no Authorization, and a plain call to .../getAppParams gets neither.
                if ((!clientAuthEnabled && !request.url().toString().toLowerCase().contains("getappparams")) || request.url().toString().toLowerCase().contains("oauth2/token")) {
                    builder.addHeader(RequestManager.CLIENT_ID_HEADER, FrameDataStore.getEncryptedValue("oauth-client-id"));
                }
                if (clientSecurityParam != null && clientSecurityParam.isSecurityEnable()) {
                    // Only form bodies are rewritten; other body types pass through unchanged even
                    // when security is on.
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                        for (int i = 0; i < body.size(); i++) {
                            // Only the field named "params" is encrypted. getappparams uses
                            // encrypt with key mode 1.
                            if (TextUtils.equals(body.name(i), "params")) {
                                if (request.url().toString().toLowerCase().contains("getappparams")) {
                                    bodyBuilder.add("params", SecurityHelper.encrypt(body.value(i), clientSecurityParam, 1));
                                } else {
                                    bodyBuilder.add("params", SecurityHelper.encrypt(body.value(i), clientSecurityParam));
                                }
                            } else {
                                // Other fields are copied in their already-encoded form so they
                                // are not encoded a second time.
                                bodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                            }
                        }
                        // Swaps in the new body while keeping the method and the headers already
                        // added to this builder.
                        builder.method(request.method(), bodyBuilder.build());
                    }
                }

                return chain.proceed(builder.build());
            }
        });
        return builder.build();
    }

    public static String getAuthorizationHeader() {
        // Reads the access_token of the stored user token on each call and places it after "Bearer
        // ".
        return "Bearer " + ConfigManager.getInstance().getUserToken().optString("access_token");
    }
}
