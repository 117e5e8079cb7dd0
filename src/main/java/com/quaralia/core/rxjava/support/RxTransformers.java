package com.quaralia.core.rxjava.support;

import com.google.gson.JsonObject;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.HttpStatusCodes;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的线程切换：在IO线程请求，在主线程回调
 */
public class RxTransformers {

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同 defaultTransformer；autoRefreshToken 为 true 时，响应为 403（token 失效）则经 sso 插件强制刷新
     * token 后重新请求一次
     */
    public static <T> ObservableTransformer<T, T> transformerWithRetry(final boolean autoRefreshToken) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                Observable<T> source = upstream;
                if (autoRefreshToken) {
                    source = upstream.flatMap(new Function<T, ObservableSource<T>>() {
                        @Override
                        public ObservableSource<T> apply(T response) {
                            if (isTokenExpired(response)) {
                                return refreshToken().flatMap(new Function<JsonObject, ObservableSource<T>>() {
                                    @Override
                                    public ObservableSource<T> apply(JsonObject ignored) {
                                        return upstream;
                                    }
                                });
                            }
                            return Observable.just(response);
                        }
                    });
                }
                return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static boolean isTokenExpired(Object response) {
        return response instanceof retrofit2.Response
                && ((retrofit2.Response) response).code() == HttpStatusCodes.FORBIDDEN;
    }

    private static Observable<JsonObject> refreshToken() {
        return Observable.create(new ObservableOnSubscribe<JsonObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JsonObject> emitter) {
                Map<String, String> params = new HashMap<>();
                params.put("method", "refreshToken");
                params.put("isforce", "1");
                PluginManager.getInstance().route(AppContext.getAppInstance(), "sso.provider.serverOperation", params,
                        new ResponseCallback<JsonObject>() {
                            @Override
                            public void onResponse(JsonObject response) {
                                emitter.onNext(response == null ? new JsonObject() : response);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure(int code, String msg, JsonObject data) {
                                emitter.onError(new IllegalStateException("token refresh failed: " + code + " " + msg));
                            }
                        });
            }
        });
    }
}
