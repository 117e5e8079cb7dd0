/*
 * Signal handshake on a shared RequestMonitor: a signal that arrives before markReady is stored
 * and delivered when markReady runs, so the wake-up is not lost.
 */
package com.uzmap.pkg.net.http;

public class Waiter {

	private boolean signaled, ready;
	private String name, path;

	protected final RequestMonitor lock;

	public final void signal() {
		notifyWaiters();
	}

	Waiter(RequestMonitor lock) {
		this.lock = lock;
	}

	final void markReady() {
		synchronized (lock) {
			ready = true;
			if (signaled) {
				notifyWaiters();
			}
		}
	}

	// Wakes the lock if ready; otherwise remembers the signal until markReady()
	protected final void notifyWaiters() {
		synchronized (lock) {
			if (ready) {
				// notify wakes one thread that is waiting on the lock.
				lock.notify();
			} else {
				signaled = true;
			}
		}
	}

	String getPath() {
		return path;
	}

	String getName() {
		return name;
	}
	
}
