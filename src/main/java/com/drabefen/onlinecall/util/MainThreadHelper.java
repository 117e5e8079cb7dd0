/*
 * Three static helpers share one Handler bound to the main looper. post and postDelayed always
 * queue; runOnMain runs inline when already on the main thread.
 */
package com.drabefen.onlinecall.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class MainThreadHelper {

    /**
     * Looper.getMainLooper works from any thread, so the class may first load off the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHelper() {
    }

    /**
     * Always queues the task, even when called on the main thread.
     */
    public static void post(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task at once when already on the main thread, else queues it there.
     */
    public static void runOnMain(Runnable task) {
        // When run inline, the task finishes before runOnMain returns. When queued, runOnMain
        // returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
