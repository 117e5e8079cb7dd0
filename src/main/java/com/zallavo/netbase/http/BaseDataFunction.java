/*
 * Turns an answer that carries an error code into an error signal, so subscribers get server
 * failures in onError alongside network ones.
 */
package com.zallavo.netbase.http;

import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For flatMap after a request: a successful answer goes on, any other becomes a ResponseThrowable with
 * the server's error code and message.
 */
public class BaseDataFunction<T extends BaseResponse> implements Function<T, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(T response) {
        if (response.isSucceed()) {
            return Observable.just(response);
        }
        // Uses the string constructor, so isHttpErr is false and code is the server's error_code.
        return Observable.error(new ExceptionHandle.ResponseThrowable(response.getErrMsg(), response.getErrorCode()));
    }
}
