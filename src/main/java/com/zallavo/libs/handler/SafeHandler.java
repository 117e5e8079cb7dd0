/*
 * Runs each message of a main-looper Handler inside a try block, so an Exception from one message
 * is logged and the loop goes on.
 */
package com.zallavo.libs.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallavo.libs.utils.Logger;

/**
 * A main-thread Handler whose posted work cannot crash the app: an exception thrown by a message
 * or Runnable is logged and dropped.
 */
public class SafeHandler extends Handler {

    public SafeHandler() {
        // Bound to the main looper, whichever thread constructs it.
        super(Looper.getMainLooper());
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            Logger.errorWithStack("SafeHandler dispatch failed", e);
        }
    }
}
