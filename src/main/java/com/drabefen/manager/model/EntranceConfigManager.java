/*
 * Runs one entrance-config request at a time, with a timeout posted to the main looper.
 * requestEntranceConfig drops any earlier request and pending timeout, posts a new timeout, then
 * starts a fresh EntranceConfig. A reply or failure cancels the timeout and releases the request
 * before reaching the caller. If the timeout fires first, the request is released and the caller
 * gets onEntranceConfigFailed with code 666.
 */
package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.interfaces.EntranceConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

public final class EntranceConfigManager {
    private static EntranceConfigManager instance = new EntranceConfigManager();

    private EntranceConfig entranceConfig = null;

    /**
     * Package-private and read at each request, so a change affects only later requests.
     */
    int timeoutMillis = 5000;

    private Handler handler = new Handler(Looper.getMainLooper());


    private EntranceConfigManager() {
    }

    public static EntranceConfigManager getInstance() {
        return instance;
    }

    public void requestEntranceConfig(EntranceConfigNotify callback) {
        cancel();
        // Clears every pending message on this handler, so an earlier request's timeout can't fire
        // during the new one.
        handler.removeCallbacksAndMessages(null);
        EntranceConfigCallback entranceConfigCallback = new EntranceConfigCallback(callback);
        handler.postDelayed(entranceConfigCallback.runnable, timeoutMillis);

        entranceConfig = new EntranceConfig();
        entranceConfig.requestEntranceConfig(entranceConfigCallback);
    }

    private void release() {
        if (entranceConfig != null) {
            entranceConfig.release();
            entranceConfig = null;
        }
    }

    public void cancel() {
        release();
    }

    private class EntranceConfigCallback implements EntranceConfigNotify {

        private EntranceConfigNotify callback;

        EntranceConfigCallback(EntranceConfigNotify callback) {
            this.callback = callback;
        }

        @Override
        public void onEntranceConfigRep(String ret, String jsonInfo) {
            // Removing the pending timeout stops a later failure report for a request that has
            // already been answered.
            handler.removeCallbacks(runnable);
            release();
            if (callback != null) {
                callback.onEntranceConfigRep(ret, jsonInfo);
            }
        }

        @Override
        public void onEntranceConfigFailed(int reason) {
            handler.removeCallbacks(runnable);
            release();
            if (callback != null) {
                callback.onEntranceConfigFailed(reason);
            }
        }

        // Timeout: cancel the pending request and report failure
        public Runnable runnable = new Runnable() {
            @Override
            public void run() {
                cancel();
                callback.onEntranceConfigFailed(666);
            }
        };
    }
}
