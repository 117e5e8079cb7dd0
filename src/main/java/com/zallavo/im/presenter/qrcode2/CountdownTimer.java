package com.zallavo.im.presenter.qrcode2;

import com.zallavo.util.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Description：倒计时相关
 */
public class CountdownTimer {
    private String key;
    private int intervalSeconds;

    public CountdownTimer(String key, int intervalSeconds) {
        this.key = key;
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * Elapsed whole seconds since the stored start decide between resuming and restarting. For
     * example, with an interval of 60 and 25 seconds elapsed, the timer resumes at 35. An elapsed
     * time of exactly 60 gives startInterval(0), which emits a single 0.
     */
    public Observable<Integer> getRemaining() {
        long currentTimeMillis = new Date().getTime();
        // When nothing is stored, the default is the current time, so elapsed is 0 and a new
        // countdown starts.
        long minuetsLong = PreferenceManager.getGlobal(key, currentTimeMillis);

        int relativeMinuets = (int) (currentTimeMillis - minuetsLong) / 1000;

        // Zero, negative or over-interval elapsed times start over and overwrite the stored start
        // time.
        if (relativeMinuets <= 0 || relativeMinuets > intervalSeconds) {
            return startNewCountdown();
        }
        return startInterval(intervalSeconds - relativeMinuets);
    }

    /**
     * Emits seconds-1 down to 0, one value per second, delivered on the main thread. take(seconds)
     * stops after exactly that many values; for example, 3 gives 2, 1, 0.
     */
    private Observable<Integer> startInterval(int seconds) {
        if (seconds == 0) {
            return Observable.just(0);
        }

        return Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) throws Exception {
                        return (int) (seconds - tick - 1);
                    }
                })
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Integer> startNewCountdown() {
        // The start time is saved before the countdown begins, so a later getRemaining call with
        // the same key can resume it.
        PreferenceManager.saveGlobal(key, new Date().getTime());
        return startInterval(intervalSeconds);
    }


}
