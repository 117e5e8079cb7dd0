/*
 * Gives config-center code its own name, HttpCallback, for CallbackHttpNet.Callback, adding no
 * methods.
 */
package com.drabefen.http.core;

/**
 * Holds the callback type of the config-center requests, which is the HTTP base's Callback.
 */
public final class HttpCallbacks {

    private HttpCallbacks() {
    }

    public interface HttpCallback extends com.drabefen.http.base.CallbackHttpNet.Callback {
    }
}
