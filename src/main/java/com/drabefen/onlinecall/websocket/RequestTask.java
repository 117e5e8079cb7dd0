/*
 * Holds one request's id, body and callback, and is the Runnable whose run method delivers that
 * request's timeout. On running, it notifies the completion listener and posts onTimeout to the
 * main thread; cancelTimeout stops the stored future once an answer arrives.
 */
package com.drabefen.onlinecall.websocket;

import com.drabefen.onlinecall.util.MainThreadHelper;

import java.util.concurrent.ScheduledFuture;

/**
 * 用于管理，对单个TCP请求的超时处理
 */
class RequestTask<T> implements Runnable {

    private int cmdId;
    private String content;

    private ScheduledFuture timeoutFuture;
    private RequestCompletedListener timeoutListener;
    private ResultCallback<T> callback;

    RequestTask(int cmdId, String content) {
        this.cmdId = cmdId;
        this.content = content;
    }

    public int getCmdId() {
        return cmdId;
    }

    public String getContent() {
        return content;
    }

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public synchronized void setTimeoutFuture(ScheduledFuture future) {
        this.timeoutFuture = future;
    }

    @Override
    public synchronized void run() {
        timeoutFuture = null;
        if (timeoutListener != null) {
            timeoutListener.onRequestCompleted(this);
        }
        if (callback != null) {
            MainThreadHelper.post(this::deliverTimeout);
        }
    }

    private void deliverTimeout() {
        callback.onTimeout();
    }

    public synchronized void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
    }

    public void setTimeoutListener(RequestCompletedListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * Invoked directly on the calling thread rather than posted to the main thread, unlike the
     * timeout.
     */
    void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    void onFailure(int error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
