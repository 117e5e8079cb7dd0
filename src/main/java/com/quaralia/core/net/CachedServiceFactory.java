/*
 * Builds Retrofit service proxies over OkHttp clients and keeps both in static maps so repeated
 * calls reuse them. A call first turns a SecurityParam and a bearer flag into a client key,
 * building and caching the client on a miss. It then caches a Retrofit under the base URL joined
 * to that key and asks it for the interface proxy. Each client carries an interceptor that adds
 * the Authorization and clientid headers by URL and encrypts any form field named params. Helpers
 * also wrap text or JSON into request bodies and build a client that returns a canned response.
 */
package com.quaralia.core.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.rxjava.gson.GsonConverters;
import com.quaralia.core.rxjava.support.LoggingInterceptor;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.security.SecurityHelper;
import com.quaralia.core.util.security.SecurityParam;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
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

public class CachedServiceFactory {

    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String CLIENT_ID_HEADER = "clientid";
    /**
     * Default content type for the toRequestBody overloads that take no MediaType.
     */
    public static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json");
    public static final MediaType FORM_URLENCODED_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private static final HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    /**
     * OkHttpClients keyed by "<bearer>_<securityType>", so there is one client per flag and type
     * pair. A cached client keeps the SecurityParam it was first built with, because its
     * interceptor captures that object.
     */
    private static final Map<String, OkHttpClient> clientCache = new HashMap<>();


    /**
     * Starts a timer that fires after 2 seconds and then every 5 seconds and logs the size and
     * keys of both caches on an IO thread. The returned Disposable is dropped, so callers have no
     * handle to stop it.
     */
    public static void logCacheStatsPeriodically() {
        Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logStats(aLong);
                    }

                    public void logStats(Long aLong) throws Exception {
                        LogUtil.error("okhttpclient 数量 : " + clientCache.size());
                        LogUtil.error("okhttpclient keys : " + clientCache.keySet());
                        LogUtil.error("retrofit 数量 : " + retrofitCache.size());
                        LogUtil.error("retrofit keys : " + retrofitCache.keySet());
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the timer stream is logged and printed, and the stream ends
                    // there.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(" on error  ");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 根据服务类型创建服务端点.
     *
     * @param serviceRoot 根服务地址
     * @param service     服务类型
     * @return 构建的服务端点, 出现异常则返回null.
     */
    public static <T> T createService(String serviceRoot, Class service) {
        // Uses the global SecurityParam and the bearer client, so requests carry an Authorization
        // header.
        return createService(serviceRoot, service, cachedClientKey(ConfigManager.getInstance().getSecurityParam()));
    }

    /**
     * 注意：
     * 这是缓存版本的createService方法，对于同一securityParam参数的密钥应该保持唯一性
     *
     * @param serviceRoot   基本网址
     * @param service       接口类
     * @param securityParam 加密参数
     * @param <T>           接口类型
     */
    public static <T> T createService(String serviceRoot, Class service, SecurityParam securityParam) {
        // Only the security type of securityParam selects the cached client. Two params that both
        // have type 2 share the client built for whichever arrived first.
        return createService(serviceRoot, service, cachedClientKey(securityParam));
    }

    public static <T> T createUncachedService(String serviceRoot, Class service) {
        // Uses the non-bearer client, keyed "false_<type>", so it never shares an entry with the
        // bearer client of the same type.
        return createService(serviceRoot, service, uncachedClientKey(ConfigManager.getInstance().getSecurityParam()));

    }

    /**
     * 注意：
     * 这是不添加Authorization头的createService版本，
     *
     * @param serviceRoot   基本网址
     * @param service       接口类
     * @param securityParam 加密参数
     * @param <T>           接口类型
     */
    public static <T> T createUncachedService(String serviceRoot, Class service, SecurityParam securityParam) {
        // Same non-bearer path with a caller-supplied SecurityParam; as before, only its security
        // type picks the client.
        return createService(serviceRoot, service, uncachedClientKey(securityParam));
    }

    /**
     * Returns the Retrofit cache key and builds the Retrofit on the first request for it. The
     * check outside the lock skips locking once the entry exists. The check inside the lock stops
     * two threads from both building it. It reads the client for key from clientCache, which
     * createService confirms is present before calling.
     */
    public static String getOrCreateRetrofit(String serviceRoot, String key) {
        String retrofitKey = serviceRoot + "_" + key;
        if (retrofitCache.get(retrofitKey) == null) {

            synchronized (retrofitCache) {
                if (retrofitCache.get(retrofitKey) == null) {

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(serviceRoot)
                            .client(clientCache.get(key))
                            .addConverterFactory(GsonConverters.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    retrofitCache.put(retrofitKey, retrofit);
                }
            }
        }
        return retrofitKey;
    }


    /**
     * Returns null and prints the stack trace when serviceRoot or clientKey is empty, service is
     * null, no client is cached under clientKey, or Retrofit rejects the URL or interface.
     * Otherwise it returns a proxy from the cached Retrofit. The cast to T is unchecked.
     */
    public static <T> T createService(String serviceRoot, Class service, String clientKey) {
        try {
            if (!TextUtils.isEmpty(serviceRoot) && service != null && !TextUtils.isEmpty(clientKey)) {
                // This method is public and takes any string, but only keys produced by
                // getOrCreateClient have a client, so any other key returns null here.
                if (clientCache.get(clientKey) == null) {
                    return null;
                }
                String retrofitKey = getOrCreateRetrofit(serviceRoot, clientKey);
                Retrofit retrofitTemp = retrofitCache.get(retrofitKey);
                if (retrofitTemp == null) {
                    // Thrown inside the try, so this case is also caught and ends as a null
                    // return.
                    throw new Exception("instance of retrofit is Uninstantiated (null)");
                }
                return (T) retrofitTemp.create(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The JSON's toString text is sent as text/plain, not application/json; use the MediaType
     * overload for another type.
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
     * OkHttp encodes the string with the charset named in type, or UTF-8 when type names none.
     */
    public static RequestBody toRequestBody(MediaType type, String string) {
        return RequestBody.create(type, string);
    }

    /**
     * Builds a new, uncached client whose last interceptor sleeps delayMills and then answers
     * every request with HTTP 200, using mockString as both the status message and the JSON body.
     * It never calls proceed, so no network call is made. Because it is added after the header and
     * encryption interceptor, that interceptor still runs on the request first.
     */
    public static OkHttpClient createMockClient(final String mockString, final long delayMills) {
        Interceptor interceptor = new Interceptor() {

            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                // An interrupt only shortens the delay; the canned response is still returned.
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
        // 此方法不使用缓存
        OkHttpClient.Builder builder = configureClientBuilder(new SecurityParam(), false);
        builder.addInterceptor(interceptor);
        return builder.build();
    }


    /**
     * Reads access_token from the stored user token on every call, so a token that changes later
     * reaches clients that are already cached.
     */
    public static String bearerToken() {
        return "Bearer " + ConfigManager.getInstance().getUserToken().optString("access_token");
    }

    private static String cachedClientKey(final SecurityParam securityParam) {
        return getOrCreateClient(securityParam, true);
    }

    private static String uncachedClientKey(final SecurityParam securityParam) {
        return getOrCreateClient(securityParam, false);
    }

    /**
     * Builds the key from the flag and security type: bearer true with type 2 gives "true_2". On a
     * miss it creates the client under a lock on clientCache and checks again inside the lock, so
     * concurrent first calls build one client. securityParam must be non-null, because its type is
     * read to form the key.
     */
    private static String getOrCreateClient(final SecurityParam securityParam, final boolean bearer) {
        String client_key = bearer + "_" + securityParam.getSecurityType();
        if (clientCache.get(client_key) == null) {
            synchronized (clientCache) {
                if (clientCache.get(client_key) == null) {
                    OkHttpClient.Builder builder = configureClientBuilder(securityParam, bearer);
                    OkHttpClient okHttpClient = builder.build();
                    clientCache.put(client_key, okHttpClient);
                }
            }
        }
        return client_key;
    }

    /**
     * Returns a builder rather than a client so callers such as createMockClient can add
     * interceptors. It sets a 20 s connect timeout, a 30 s read timeout, TLS from SslConfig, and a
     * pool of at most 5 idle connections kept for 1 second. Interceptors run in the order added,
     * so LoggingInterceptor and the optional body logger see the request before headers and
     * encryption are applied.
     */
    private static OkHttpClient.Builder configureClientBuilder(final SecurityParam securityParam, final boolean bearer) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslConfig.getSSLSocketFactory())
                .hostnameVerifier(SslConfig.getHostnameVerifier())
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .addInterceptor(new LoggingInterceptor());

        // The full-body logger is added only when SimpleRequest.NEED_LOG is set.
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
                // Any URL containing oauth2/token, matched case-insensitively, is sent without
                // Authorization even on a bearer client.
                if (bearer && !original.url().toString().toLowerCase().contains("oauth2/token")) {
                    requestBuilder.addHeader(AUTHORIZATION_HEADER, bearerToken());
                }
                // clientid is added only for security type 2. It goes on a non-bearer client for
                // any URL without getappparams, or on any client for a URL with oauth2/token. For
                // example, a bearer client calling .../oauth2/token sends clientid but no
                // Authorization, while a non-bearer client calling .../getAppParams sends neither.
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
                            // addEncoded copies the already percent-encoded name and value, so
                            // they are not encoded a second time.
                            secrityBuilder.addEncoded(body.encodedName(i), body.encodedValue(i));
                        }
                    }
                    // Keeps the original method with the new body, so a POST stays a POST; the
                    // content type now comes from the new FormBody.
                    requestBuilder.method(original.method(), secrityBuilder.build());
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        return builder;
    }

}
