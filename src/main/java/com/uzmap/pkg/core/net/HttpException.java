/*
 * Carries the message and, when a response came, the HttpResult with its status and body.
 */
package com.uzmap.pkg.core.net;

import com.uzmap.pkg.core.net.http.result.HttpResult;

/**
 * A failed request, with the response when the server gave one (null otherwise).
 */
public class HttpException extends Exception {

    public final HttpResult response;

    public HttpException(String message, HttpResult response) {
        super(message);
        this.response = response;
    }
}
