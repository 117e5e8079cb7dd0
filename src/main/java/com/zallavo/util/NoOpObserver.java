/*
 * Observer that ignores subscription, values and completion and only logs the message of an error,
 * so a stream can be subscribed without handling its results while its errors still reach the log.
 */
package com.zallavo.util;

import com.zallavo.libs.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoOpObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.errorFormat("EmptyObserver error with:%s",e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
