/*
 * Forwards task events to a TaskListener and a TaskCallback, posting each delivery onto the given
 * Executor. Each method returns without posting when its target is null. onError reports the
 * throwable to the callback's onFailed first and then to the listener's onError.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Executor;

final class CallbackDispatcher implements TaskCallback, TaskListener {

    private TaskListener listener;
    private TaskCallback callback;
    private Executor executor;

    CallbackDispatcher(TaskListener listener, Executor executor, TaskCallback callback) {
        this.listener = listener;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object result) {
        if (callback == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown by the user's onSuccess is rerouted to onFailed, which
                    // posts a second task; with a direct executor that task runs inline.
                    callback.onSuccess(result);
                } catch (Throwable t) {
                    CallbackDispatcher.this.onFailed(t);
                }
            }
        });
    }

    @Override
    public void onFailed(final Throwable t) {
        if (callback == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(t);
            }
        });
    }

    @Override
    public void onError(final String name, final Throwable throwable) {
        this.onFailed(throwable);

        if (listener == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(name, throwable);
            }
        });
    }

    @Override
    public void onFinish(final String name) {
        if (listener == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(name);
            }
        });
    }

    @Override
    public void onStart(final String name) {
        if (listener == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStart(name);
            }
        });
    }
}
