/*
 * Base Observer that saves the subscription handed to onSubscribe and disposes it after a value,
 * an error or completion. Subclasses supply only accept, which runs before the dispose, so the
 * value is handled first.
 */
package com.zallavo.libs.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DisposingObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept for disposeUpstream; until onSubscribe runs it is null and disposeUpstream does
        // nothing.
        this.disposable = disposable;
    }

    @Override
    public void onNext(T result) {
        accept(result);
        // Runs after accept, so the subclass has handled the value before the stream is cut off.
        disposeUpstream();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        disposeUpstream();
    }

    @Override
    public void onComplete() {
        disposeUpstream();
    }

    /**
     * 释放上游
     */
    protected void disposeUpstream() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public abstract void accept(T result);
}
