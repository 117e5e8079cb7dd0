/*
 * Wraps one Android HandlerThread and its Handler, created on the first getInstance call and never
 * released by this class. post and postDelayed queue Runnables on that thread's Looper and return
 * false when the Handler refuses them. removeCallbacks drops queued Runnables that have not run
 * yet.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The meeting engine's message thread. Engine notifications are delivered on it, in the order they
 * were posted, and callers may post their own work to run there.
 */
public class MeetingCoreMessage {

    private static MeetingCoreMessage instance;

    private final Handler handler;

    private MeetingCoreMessage() {
        HandlerThread thread = new HandlerThread("MeetingCoreMessage");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized, so two first callers cannot start two threads.
     */
    public static synchronized MeetingCoreMessage getInstance() {
        if (instance == null) {
            instance = new MeetingCoreMessage();
        }
        return instance;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
