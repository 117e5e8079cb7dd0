/*
 * Hands a task to a caller-supplied executor service, either immediately or after a delay in
 * milliseconds. Delays are waited out on one lazily created scheduled thread shared by all
 * callers. That thread only forwards each task to its service, so a long task never holds up other
 * pending delays.
 */
package com.quaralia.core.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Hands a task to its executor service, at once or after a delay (the waiting is done on one
 * shared timer thread, the task itself still runs on the given service).
 */
final class DelayTaskDispatcher {
    private static final DelayTaskDispatcher INSTANCE = new DelayTaskDispatcher();
    private ScheduledExecutorService timer;

    static DelayTaskDispatcher get() {
        return INSTANCE;
    }

    void postDelay(long delay, final ExecutorService service, final Runnable task) {
        // A zero or negative delay skips the timer and hands the task straight to the service.
        if (delay <= 0) {
            service.execute(task);
            return;
        }
        getTimer().schedule(new Runnable() {
            @Override
            public void run() {
                service.execute(task);
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private synchronized ScheduledExecutorService getTimer() {
        if (timer == null) {
            // The thread is a daemon, so a pending delay never keeps the JVM from exiting. The
            // synchronized getter guarantees that only one timer is created.
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "TaskExecutor-delay");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return timer;
    }
}
