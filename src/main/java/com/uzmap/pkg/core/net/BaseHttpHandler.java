/*
 * Default handler: errors are rethrown to the caller and requests wait 30000 ms. Subclasses
 * override either method.
 */
package com.uzmap.pkg.core.net;

/**
 * Handles the outcome of requests; subclasses change the timeout and how errors are delivered.
 */
public class BaseHttpHandler {

    public static final int DEFAULT_TIMEOUT = 30000;

    /**
     * The error path: the error goes back to the request's caller.
     */
    public void deliverError(HttpException ex) throws HttpException {
        // An override that returns without throwing swallows the error.
        throw ex;
    }

    /**
     * Timeout of a request, in milliseconds.
     */
    public int getTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
