/*
 * Collects the Rx subscriptions that subclasses add through addDisposable, and disposes them all
 * when onDestroy runs.
 */
package com.zallavo.im.jsapi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A JS API handler that keeps subscriptions (timers, download or device events) for as long as its
 * web page lives: they are disposed when the page's bridge is destroyed.
 */
public class AbsEventBridgeHandler extends AbsBridgeHandler {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AbsEventBridgeHandler(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the subscriptions but keeps the container usable, so one added after
        // destruction is kept rather than disposed at once.
        disposables.clear();
    }
}
