package com.quaralia.core.util.thread;

/**
 * Calls arrive through CallbackDispatcher, so they run on the configured executor, not necessarily
 * on the task thread.
 */
public interface TaskListener {

    /**
     * This will be called when task started.
     *
     * @param name The thread name
     */
    void onStart(String name);


    /**
     * This will be called when an error occurred.
     *
     * @param name The thread name
     * @param t   An exception throws
     */
    void onError(String name, Throwable t);

    /**
     * Task finished.
     *
     * @param name The thread name
     */
    void onFinish(String name);

}
