package com.zallavo.im.util;

import android.os.CountDownTimer;

import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Hands out one countdown per name. A repeat request under the same name reuses the existing timer
 * and ignores the new durations.
 */
public class CountdownRegistry {

    public static HashMap<String, TickTimer> countdowns = new HashMap<>();

    public Observable<Long> countdown(String countdownName, long millisInFuture, long countDownInterval) {
        // The map is a plain static HashMap with no locking, so calls must stay on one thread.
        TickTimer tickTimer = countdowns.get(countdownName);
        if (tickTimer == null) {
            // Nothing here calls start(), so the relay emits nothing until start() is called on
            // the timer.
            tickTimer = new TickTimer(countdownName, millisInFuture, countDownInterval);
            countdowns.put(countdownName, tickTimer);
        }
        return tickTimer.getObservable();
    }

    class TickTimer extends CountDownTimer {

        String name;
        /**
         * BehaviorRelay replays the latest remaining millis to late subscribers. It never
         * completes, so finishing sends no end signal.
         */
        BehaviorRelay<Long> tickSubject = BehaviorRelay.create();

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TickTimer(String name, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickSubject.accept(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Removing the entry lets the next countdown() under this name build a fresh timer.
            countdowns.remove(name);
        }

        public Observable getObservable() {
            return tickSubject;
        }
    }
}
