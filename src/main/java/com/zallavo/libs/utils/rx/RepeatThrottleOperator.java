/*
 * Operator for Observable.lift that sends a value downstream when it differs by equals from the
 * last value sent. An equal value goes through again only once the timeout has passed since that
 * last emission. onSubscribe, onError and onComplete pass straight through. The last value and its
 * time live in the Observer built by apply, so each subscriber keeps its own state.
 */
package com.zallavo.libs.utils.rx;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RepeatThrottleOperator<T> implements ObservableOperator<T, T> {

    private long timeout;
    private TimeUnit unit;

    /**
     * The unit turns timeout into milliseconds on every onNext.
     */
    public RepeatThrottleOperator(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public Observer<? super T> apply(final Observer<? super T> downstream) throws Exception {
        return new Observer<T>() {
            private T t;
            // Wall-clock milliseconds of the last value sent downstream; it starts at 0.
            private long lastTime;

            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                long lastEmit = lastTime;
                long now = System.currentTimeMillis();
                // The stored value starts null, so the first item never equals it and is always
                // emitted.
                if (!t.equals(this.t)) {//if not equals then emit and update
                    lastTime = now;
                    this.t = t;
                    downstream.onNext(this.t);
                } else {//if equals then check timeout
                    // Dropped values do not move lastTime, so the window runs from the last
                    // emission. Example with a timeout of 500 ms and an emission at 1000: an equal
                    // value at 1400 is dropped, and one at 1500 is emitted and resets lastTime to
                    // 1500.
                    if (now >= lastEmit + unit.toMillis(timeout)) {
                        lastTime = now;
                        this.t = t;
                        downstream.onNext(this.t);
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        };
    }

}
