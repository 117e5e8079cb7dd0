/*
 * Wraps a Callable for ExecutorService.submit, so that the running thread gets the task name and
 * error handler and the listener hears start and finish through a CallbackDispatcher. The result
 * or exception is returned through the Future. An exception from the callable leaves before
 * onFinish is reported.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.Callable;

final class CallableWrapper<T> implements Callable<T> {

    private TaskListener listener;
    private Callable<T> callable;
    private String name;

    CallableWrapper (TaskConfig config, Callable<T> callable) {
        this.name = config.name;
        this.callable = callable;
        this.listener = new CallbackDispatcher(
                config.listener, config.executor, config.callback);
    }

    @Override
    public T call() throws Exception {
        ThreadUtils.setup(Thread.currentThread(), this.name, this.listener);
        if (this.listener != null) {
            listener.onStart(this.name);
        }
        T result = callable == null ? null : callable.call();
        if (this.listener != null) {
            this.listener.onFinish(this.name);
        }
        return result;
    }

}
