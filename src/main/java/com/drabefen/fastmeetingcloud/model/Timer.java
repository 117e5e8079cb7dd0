/*
 * Debounce-style delay on the main thread.
 */
package com.drabefen.fastmeetingcloud.model;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread; starting it again restarts the wait.
 */
public class Timer {

    public abstract static class TimerCallback {
        protected abstract void onTime();
    }

    private final long delayMillis;
    private final TimerCallback callback;
    /**
     * Bound to the main looper, so onTime runs on the UI thread whichever thread called start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can find and cancel the pending post.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            callback.onTime();
        }
    };

    public Timer(long delayMillis, TimerCallback callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public void start() {
        // Dropping the pending post first leaves at most one wait queued, counted from the latest
        // start.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }

    public void stop() {
        // Stopping after the callback has run has no effect; stopping before it cancels the run.
        handler.removeCallbacks(task);
    }
}
