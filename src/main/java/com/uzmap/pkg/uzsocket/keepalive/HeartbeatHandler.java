/*
 * Runs a repeating heartbeat and a one-shot timeout as delayed messages on the main thread,
 * reporting each to the listener. Once scheduleHeartbeat is called, each heartbeat message calls
 * onHeartbeat and queues the next one 60 seconds later, until cancelHeartbeat removes it.
 * scheduleTimeout arms a separate timeout, and cancelAll clears both.
 */
package com.uzmap.pkg.uzsocket.keepalive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HeartbeatHandler extends Handler {

    private static final int HEARTBEAT = 0;
    private static final int TIMEOUT_HEARTBEAT = 1;
    private static final long HEARTBEAT_PERIOD = 60000L;

    private ConnectionListener listener;

    public HeartbeatHandler(ConnectionListener listener) {
        // Bound to the main looper, so listener callbacks and posted tasks run on the main thread.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HEARTBEAT:
                listener.onHeartbeat();
                scheduleHeartbeat();
                break;
            case TIMEOUT_HEARTBEAT:
                listener.onHeartbeatTimeout();
                break;
            default:
                break;
        }
    }

    public void scheduleHeartbeat() {
        sendEmptyMessageDelayed(HEARTBEAT, HEARTBEAT_PERIOD);
    }

    public void cancelHeartbeat() {
        removeMessages(HEARTBEAT);
    }

    // interval is given in seconds
    public boolean scheduleTimeout(int interval) {
        // The long literal keeps the multiply from overflowing int, e.g. 30 becomes 30000 ms;
        // false means the message could not be queued.
        return sendEmptyMessageDelayed(TIMEOUT_HEARTBEAT,
                interval * 1000L);
    }

    public void cancelTimeout() {
        removeMessages(TIMEOUT_HEARTBEAT);
    }

    public void cancelAll() {
        cancelTimeout();
        cancelHeartbeat();
    }

    public void postTask(Runnable task) {
        post(task);
    }
}
