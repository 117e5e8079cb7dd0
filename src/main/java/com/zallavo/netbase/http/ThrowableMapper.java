/*
 * Turns every error in a request chain into a ResponseThrowable and emits it again, after updating
 * the loading view if there is one.
 */
package com.zallavo.netbase.http;

import com.zallavo.loading.LoadingMessageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * For onErrorResumeNext: any failure goes on as a ResponseThrowable (the HTTP status for an HTTP error,
 * -1 otherwise). With a view, its loading state ends and the error is shown there too.
 */
public class ThrowableMapper<T> implements Function<Throwable, ObservableSource<T>> {
    private final LoadingMessageView view;

    public ThrowableMapper() {
        this(null);
    }

    public ThrowableMapper(LoadingMessageView view) {
        this.view = view;
    }

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        ExceptionHandle.ResponseThrowable error;
        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
            // Errors already mapped, for example by BaseDataFunction, keep their server code.
            error = (ExceptionHandle.ResponseThrowable) throwable;
        } else if (throwable instanceof HttpException) {
            // A 404 answer gives code 404, with isHttpErr true.
            error = new ExceptionHandle.ResponseThrowable(throwable, ((HttpException) throwable).code());
        } else {
            // A timeout, which is an IOException, gives -1 with isHttpErr true; a JSON parse error
            // gives -1 with isHttpErr false.
            error = new ExceptionHandle.ResponseThrowable(throwable, -1);
        }
        if (view != null) {
            view.hideLoading();
            // The message may be null when the cause had none.
            view.showMessage(LoadingMessageView.STATE_ERROR, error.message);
        }
        return Observable.error(error);
    }
}
