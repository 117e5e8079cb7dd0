/*
 * Callers get a Message from obtainPositionMessage and send it; handleMessage then unpacks its
 * Position on the shared background thread and calls the listener. The handler and its
 * HandlerThread are made on first use and never quit here, and looper() exposes that same thread.
 */
package com.drabefen.manager.pen;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers pen positions to their listeners on one thread of their own, in the order they came,
 * so the many position events do not queue behind the main thread's work.
 */
final class PenMessageHandler extends Handler {

    private static final int MSG_POSITION = 1;
    private static PenMessageHandler instance;

    private PenMessageHandler(Looper looper) {
        super(looper);
    }

    /**
     * Synchronized so two first callers can't start two threads; the thread is started before its
     * looper is read because getLooper returns null for a thread that has not started.
     */
    private static synchronized PenMessageHandler get() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("PenPosition");
            thread.start();
            instance = new PenMessageHandler(thread.getLooper());
        }
        return instance;
    }

    /** A message that, once sent, tells listener of one pen position. */
    static Message obtainPositionMessage(int x, int y, int p, int s, byte status,
                                         RenraDorModel.PenPositionListener listener) {
        // The message is only obtained here, not sent, so the caller must send it (for example
        // with sendToTarget) for the listener to run.
        return get().obtainMessage(MSG_POSITION, new Position(x, y, p, s, status, listener));
    }

    static Looper looper() {
        // Gives callers the same looper, so other work can run in order with the positions.
        return get().getLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == MSG_POSITION) {
            Position position = (Position) msg.obj;
            position.listener.onPenPositionChanged(position.x, position.y, position.p, position.s, position.status);
        }
    }

    private static final class Position {
        final int x;
        final int y;
        final int p;
        final int s;
        final byte status;
        final RenraDorModel.PenPositionListener listener;

        Position(int x, int y, int p, int s, byte status, RenraDorModel.PenPositionListener listener) {
            this.x = x;
            this.y = y;
            this.p = p;
            this.s = s;
            this.status = status;
            this.listener = listener;
        }
    }
}
