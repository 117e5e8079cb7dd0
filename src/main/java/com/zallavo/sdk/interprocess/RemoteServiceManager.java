/*
 * Owns one BinderPool bound to KKService and starts binding on a background thread at
 * construction. It hands out remote binders either blocking (getBinder) or as a retrying
 * Observable (getBinderRx), and exposes the pool's bind-state relay.
 */
package com.zallavo.sdk.interprocess;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteServiceManager {
    private final BinderPool binderPool;

    public RemoteServiceManager(Context context) {
        Logger.debug("RemoteServiceMgr init");
        Intent intent = new Intent(context, KKService.class);
        binderPool = new BinderPool(context, intent);
        // Calls connect, not connectAndWait, so binding starts while no thread waits and the
        // constructor returns at once.
        new Thread() {
            @Override
            public void run() {
                /**
                 * @see BinderPool#connect()
                 */
                binderPool.connect();
            }
        }.start();
    }

    /**
     * Synchronize to get Binder
     *
     * @param clazz
     * @return Remote Implements Binder
     */
    public IBinder getBinder(Class clazz) throws RemoteException {
        return binderPool.obtainBinder(clazz);
    }

    /**
     * Asynchronous acquisition of the binder, retried up to 50 times with a growing delay
     *
     * @param clazz interface aidl
     */
    public Observable<IBinder> getBinderRx(Class clazz) {
        // Created per getBinderRx call but outside the chain, so every subscription to the same
        // returned Observable shares and continues this count.
        final AtomicInteger retryCount = new AtomicInteger(0);
        return Observable
                .just(clazz)
                .flatMap(new Function<Class, Observable<IBinder>>() {
                    @Override
                    public Observable<IBinder> apply(Class clazz) throws Exception {
                        IBinder binder;
                        try {
                            // Blocks inside connectAndWait when unbound; subscribeOn below keeps
                            // this off the main thread, where it would not wait.
                            binder = binderPool.obtainBinder(clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }

                        // A null or dead binder is turned into an error too, so it goes through
                        // the same retry path.
                        return binder == null || !binder.isBinderAlive()
                                ? Observable.<IBinder>error(new RuntimeException("binder is null or binder is dead"))
                                : Observable.just(binder);
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errs) throws Exception {
                        return errs.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable o) throws Exception {
                                int retry = retryCount.incrementAndGet();
                                if (retry <= 50) {
                                    // Delay grows by 100 ms per error: 150 ms after the first, 250
                                    // ms after the second, 5050 ms after the fiftieth, about 130 s
                                    // of delay in all before the 51st error is passed on.
                                    return Observable.timer(retry * 100 + 50, TimeUnit.MILLISECONDS);
                                } else {
                                    return Observable.error(o);
                                }
                            }
                        });
                    }
                })
                .take(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }

    /**
     * Monitor service binding status
     */
    public BehaviorRelay<Boolean> getBindState() {
        // Returns the pool's relay itself; a subscriber gets the latest bind state at once.
        return binderPool.bindState;
    }

}
