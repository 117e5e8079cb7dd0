/*
 * Carries a request's outcome whether it worked or not. getMessage returns the error text, so
 * success() and getMessage() read the same field.
 */
package com.uzmap.pkg.uzkit.net;

import org.json.JSONObject;

/**
 * The outcome of a request: on success its content, status code and headers; on failure its
 * error text and error code.
 */
public class RequestException extends Exception {

    public int statusCode;
    /** The kind of failure, reported to the page as "code". */
    public int errorCode;
    public String error;
    public String content;
    public JSONObject headers;

    public RequestException(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Setting any message, even empty text, turns success() false.
     */
    public void setMessage(String message) {
        this.error = message;
    }

    @Override
    public String getMessage() {
        return error;
    }

    /**
     * A request succeeded when no error was set.
     */
    public boolean success() {
        return error == null;
    }
}
