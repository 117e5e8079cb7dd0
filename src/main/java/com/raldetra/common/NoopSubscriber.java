/*
 * An Observer whose four callbacks all do nothing, used to start a subscription whose chain
 * already reacts to values and errors further up. Because onError is empty too, any error that
 * reaches it is dropped without a trace.
 */
package com.raldetra.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to a request whose results and errors the chain handles itself (doOnError, map):
 * it ignores what arrives, errors included.
 */
public class NoopSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
