/*
 * Holds a request thread on this object's lock after marking its Waiter ready, until a notify on
 * the same lock or the timeout ends the wait.
 */
package com.uzmap.pkg.net.http;

/**
 * The lock that a request thread waits on until its Waiter is signalled.
 */
public final class RequestMonitor {

    /**
     * Marks the waiter ready and waits on this lock until the waiter is signalled or timeoutMillis
     * pass.
     */
    public void await(Waiter waiter, long timeoutMillis) throws InterruptedException {
        // markReady runs while the lock is held, so a thread that takes this same lock to notify
        // cannot get in between the mark and the wait.
        synchronized (this) {
            waiter.markReady();
            // A timeout of 0 waits with no limit, as Object.wait defines.
            wait(timeoutMillis);
        }
    }
}
