/*
 * Runs a dedicated looper thread that executes posted runnables in order, some after a delay. The
 * constructor starts the thread, and run() creates the Handler and then notifies
 * handlerSyncObject. Callers that post before that point block on the same monitor until the
 * handler exists.
 */
package info.emm.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchQueue extends Thread {
    public Handler handler;
    private final Object handlerSyncObject = new Object();

    public DispatchQueue(final String threadName) {
        setName(threadName);
        start();
    }

    private void sendMessage(Message msg, int delay) {
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    while (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if(handler != null) {
            if (delay <= 0) {
                handler.sendMessage(msg);
            } else {
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, int delay) {
        // The unlocked check skips the monitor once the handler is set. Inside the lock, the while
        // loop rechecks after each wake, so a notify that fired before wait() is still handled.
        if (handler == null) {
            try {
                synchronized (handlerSyncObject) {
                    while (handler == null) {
                        handlerSyncObject.wait();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if(handler != null) {
            // A zero or negative delay posts at once.
            if (delay <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        // new Handler() binds to the calling thread's looper, which is why Looper.prepare() must
        // run first.
        handler = new Handler();
        synchronized (handlerSyncObject) {
            // Wakes the callers blocked in postRunnable or sendMessage; notifyAll() wakes every one.
            handlerSyncObject.notifyAll();
        }
        Looper.loop();
    }
}
