/*
 * Adapts BaseHttpNet's ResultListener to a simpler Callback. Each method wraps the callback with
 * toListener and hands it to the matching BaseHttpNet call, so onSuccess and onError arrive as
 * onSuccess and onFailure with the same path, body, code and message. The listener set by prepare
 * is the one execute's request reports to, so prepare must come before execute. A null callback is
 * passed on as a null listener.
 */
package com.drabefen.http.base;

import com.drabefen.http.net.BaseHttpNet;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * BaseHttpNet for callers that take one Callback (onSuccess/onFailure) per request: the callback is
 * set with prepare, or passed to the form methods, and hears the result of the request.
 */
public class CallbackHttpNet extends BaseHttpNet {

    public interface Callback {
        void onSuccess(String url, String responseContent);

        void onFailure(String url, int errorCode, String message);
    }

    /** Makes callback the one that hears the next request sent with execute. */
    protected void prepare(final Callback callback) {
        setResultListener(toListener(callback));
    }

    /** Sends a prepared request, giving up after timeout milliseconds. */
    protected void execute(Request request, int timeout) {
        executeWithTimeout(request, timeout);
    }

    /** The Authorization header value that BaseHttpNet sends for this address. */
    protected String authorization(String address) {
        return buildAuthHeader(address);
    }

    protected void postForm(Callback callback, String path, FormBody formBody) {
        post(toListener(callback), path, formBody);
    }

    protected void putForm(Callback callback, String path, FormBody formBody) {
        put(toListener(callback), path, formBody);
    }

    /**
     * Wraps the callback so the call resolves to BaseHttpNet's get(ResultListener, String)
     * overload rather than to this method again.
     */
    protected void get(Callback callback, String path) {
        get(toListener(callback), path);
    }

    protected void delete(Callback callback, String path) {
        delete(toListener(callback), path);
    }

    /**
     * Builds a new wrapper on each call, holding the callback and forwarding to it.
     */
    private static ResultListener toListener(final Callback callback) {
        if (callback == null) {
            return null;
        }
        return new ResultListener() {
            @Override
            public void onSuccess(String path, String result) {
                callback.onSuccess(path, result);
            }

            @Override
            public void onError(String path, int errCode, String errMsg) {
                callback.onFailure(path, errCode, errMsg);
            }
        };
    }
}
