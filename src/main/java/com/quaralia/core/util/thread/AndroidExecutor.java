/*
 * Executor that runs work on the Android main thread, shared through a lazily created singleton. A
 * runnable submitted on the main thread runs immediately and synchronously. A runnable submitted
 * from any other thread is posted to a main-looper Handler and runs later, in posting order.
 */
package com.quaralia.core.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs callbacks on the Android main thread.
 */
final class AndroidExecutor implements Executor {
    private static AndroidExecutor mainExecutor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    static synchronized AndroidExecutor getMainExecutor() {
        if (mainExecutor == null) {
            mainExecutor = new AndroidExecutor();
        }
        return mainExecutor;
    }

    @Override
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
