/*
 * Wraps the located ring service so callers can start, play and stop ringing without blocking. The
 * first three methods each emit one dummy item on an RxJava IO thread, call the service there and
 * swallow any exception. Their failures are therefore silent, and the calls return before the
 * sound changes. isIncallRing instead queries the service on the caller's thread and lets
 * exceptions propagate.
 */
package com.raldetra.manger;

import android.annotation.SuppressLint;

import com.zallavo.hermes.ServiceLocator;
import com.zallavo.util.ICoreRingService;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class ConferenceRing {
    @SuppressLint("CheckResult")
    public static void ringAndVibrate(final boolean ring, final boolean vibrate) {
        // Observable.just("") only triggers a single background run; the string is ignored. The
        // returned Disposable is dropped, which is what the CheckResult suppression covers.
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    ICoreRingService service = ServiceLocator.getService(ICoreRingService.class);
                    service.ringDo(ring);
                    if (vibrate) {
                        service.vibrate(false);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @SuppressLint("CheckResult")
    public static void playCallRing(final boolean ring, final boolean vibrate) {
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    ICoreRingService service = ServiceLocator.getService(ICoreRingService.class);
                    // When an in-call ring is already active, a second call does nothing.
                    if (!service.isIncallRing()) {
                        service.playCallRing(ring, true, vibrate);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public static void stopRing() {
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    ICoreRingService service = ServiceLocator.getService(ICoreRingService.class);
                    service.stopIncallRing(true);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Unlike the other methods, this one runs synchronously with no try/catch.
     */
    public static boolean isIncallRing(){
        ICoreRingService service = ServiceLocator.getService(ICoreRingService.class);
        return service.isIncallRing();
    }}
