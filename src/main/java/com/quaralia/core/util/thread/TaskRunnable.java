/*
 * Runs one task on a pool thread. It names the thread, installs the thread's error handler,
 * reports start, runs the Runnable or the Callable, and reports finish. A Callable's result goes
 * to onSuccess and its exception to onError. A Runnable that throws leaves before onFinish is
 * reported.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Callable;

final class TaskRunnable implements Runnable {

    private CallbackDispatcher dispatcher;
    private Runnable runnable;
    private Callable callable;
    private String name;

    TaskRunnable(TaskConfig config) {
        this.name = config.name;
        this.dispatcher = new CallbackDispatcher(
                config.listener, config.executor, config.callback);
    }

    TaskRunnable setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    TaskRunnable setCallable(Callable callable) {
        this.callable = callable;
        return this;
    }


    @Override
    public void run() {
        ThreadUtils.setup(Thread.currentThread(), this.name, this.dispatcher);
        dispatcher.onStart(this.name);

        // If both are set, the Runnable runs and the Callable is skipped.
        if (runnable != null) {
            runnable.run();
        } else if (callable != null) {
            try {
                Object result = callable.call();
                dispatcher.onSuccess(result);
            } catch (Exception e) {
                dispatcher.onError(this.name, e);
            }
        }

        dispatcher.onFinish(this.name);
    }
}
