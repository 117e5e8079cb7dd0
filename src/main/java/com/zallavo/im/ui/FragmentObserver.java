/*
 * Observer that drives a LoadingMessageView through a WeakReference, so a stream still running
 * does not keep a closed screen alive. When showLoading is set, loading starts in onSubscribe and
 * is hidden on the first value, on an error or on completion. If the view is gone, all of this is
 * skipped silently.
 */
package com.zallavo.im.ui;

import com.zallavo.loading.LoadingMessageView;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer bound to a loading view held weakly: it may show the view's loading while the stream
 * runs, hands each value to onResult (by default onSuccess) and each error to onFailure (by default
 * an error message on the view).
 */
public class FragmentObserver<T> implements Observer<T> {

    protected final WeakReference<LoadingMessageView> viewRef;
    private final boolean showLoading;

    public FragmentObserver(LoadingMessageView view) {
        this(view, false);
    }

    public FragmentObserver(LoadingMessageView view, boolean showLoading) {
        this.viewRef = new WeakReference<>(view);
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        LoadingMessageView view = viewRef.get();
        if (showLoading && view != null) {
            view.showLoading(true);
        }
    }

    @Override
    public void onNext(T t) {
        // Loading is hidden before the result is handed on, so a result handler that shows loading
        // again keeps it.
        hideLoading();
        onResult(t);
    }

    /**
     * Override onResult to take over each value; override onSuccess to keep the default
     * pass-through.
     */
    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        LoadingMessageView view = viewRef.get();
        // An error with a null message shows nothing.
        if (view != null && e.getMessage() != null) {
            view.showMessage(LoadingMessageView.STATE_ERROR, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        LoadingMessageView view = viewRef.get();
        if (showLoading && view != null) {
            view.hideLoading();
        }
    }
}
