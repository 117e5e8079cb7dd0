/*
 * A checked exception that carries an integer code next to its message, so handlers can branch on
 * getCode() instead of parsing the text.
 */
package com.raldetra.exception;

/**
 * A failure the conference code reports itself, with its own code (for example 301: a create
 * request is already running).
 */
public class CustomErrorException extends Exception {
    private final int code;

    public CustomErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
