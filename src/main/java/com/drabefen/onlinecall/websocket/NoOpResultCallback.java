package com.drabefen.onlinecall.websocket;

/**
 * 空实现的请求结果回调
 */
public class NoOpResultCallback implements ResultCallback<String> {

    /**
     * Lets callers send a request that waits for a response and timeout but ignores the outcome.
     */
    @Override
    public void onSuccess(String response) {
        // do nothing
    }

    @Override
    public void onFailure(int errorCode) {
        // do nothing
    }

    @Override
    public void onTimeout() {
        // do nothing
    }
}
