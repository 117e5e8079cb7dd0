/*
 * Base for cancellable request tasks; cancel only raises a flag, which a subclass's run must poll
 * through isCancelled.
 */
package com.uzmap.pkg.uzkit.net;

/**
 * A request task run by the ajax and download executors, which find and cancel tasks by tag.
 */
public abstract class AsyncTask2 implements Runnable {

    private final Object tag;
    /**
     * Volatile so that a cancel from another thread is seen by the running task.
     */
    private volatile boolean cancelled;

    protected AsyncTask2(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
