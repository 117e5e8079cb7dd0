package com.quaralia.core.util.thread;

/**
 * Both methods are invoked through CallbackDispatcher on the configured executor, which is the
 * main thread by default on Android.
 */
public interface TaskCallback<T> {

    /**
     * This will be called on successfully finished.
     *
     * @param result the result of task
     */
    void onSuccess(T result);

    /**
     * This will be called on failed.
     *
     * @param t the exception the task threw
     */
    void onFailed(Throwable t);

}
