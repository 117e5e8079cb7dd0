/*
 * Lazily created singleton that hands out the shared OkHttpClient. Its constructor waits for the
 * client SDK to report init, then subscribes to token changes from AuthService and keeps the
 * latest token in a volatile field.
 */
package com.zallavo.im.net.http;

import com.zallavo.netbase.NetBase;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import io.reactivex.functions.Consumer;

import okhttp3.OkHttpClient;

/**
 * <p>
 * 请求 OkHttp 统一管理
 */

public class HttpClientManager {

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile HttpClientManager INSTANCE;

    private volatile String token = "";

    private HttpClientManager() {
        // The token subscription is set up only after observerInit emits, so the AuthService is
        // requested only once init has been reported.
        KKClient.observerInit().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                KKClient.getService(AuthService.class).observerTokenChange()
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                token = s;
                            }
                        });
            }
        });

    }

    public static HttpClientManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClientManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClientManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns NetBase.client each time, so every caller shares one client.
     */
    public OkHttpClient getOkHttpClient() {
        return NetBase.client;
    }
}
