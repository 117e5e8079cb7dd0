/*
 * Adapts an RxJava Observer to four abstract callbacks. On error it sorts the Throwable into a
 * numeric code and a Chinese user message before calling doOnError.
 */
package com.quaralia.core.rxjava.observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 把 Observer 的回调转成 doOn* 回调；出错时给出错误码和错误信息
 * （HTTP 错误为其状态码，网络不通或超时为 -1，数据解析失败为 -2，其他为 -3）
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;
    public static final int CODE_UNKNOWN = -3;

    private boolean hideToast = false;

    public boolean isHideToast() {
        return hideToast;
    }

    public BaseObserver<T> setHideToast(boolean hideToast) {
        this.hideToast = hideToast;
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // HttpException is checked first; a 500 reply gives code 500 and the message 服务器异常(500).
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            doOnError(httpException.code(), "服务器异常(" + httpException.code() + ")", null);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            doOnError(CODE_NETWORK, "网络连接失败，请检查网络", null);
        } else if (e instanceof JsonParseException) {
            doOnError(CODE_PARSE, "服务器响应数据格式错误或者数据解析失败", null);
        } else {
            // The message is null when the Throwable has none; data is null on every path.
            doOnError(CODE_UNKNOWN, e == null ? "" : e.getMessage(), null);
        }
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

    public abstract void doOnSubscribe(Disposable d);

    public abstract void doOnNext(T t);

    public abstract void doOnError(int code, String msg, JsonObject data);

    public abstract void doOnCompleted();
}
