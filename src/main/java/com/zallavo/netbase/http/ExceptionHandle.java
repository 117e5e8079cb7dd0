/*
 * Only a holder for ResponseThrowable, which BaseDataFunction and ThrowableMapper create and
 * LoginModel and HttpLogger read.
 */
package com.zallavo.netbase.http;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Errors of the HTTP layer and of server answers.
 */
public class ExceptionHandle {

    /**
     * A failed request: code is the server's error code (or a local one, negative), message its text.
     * isHttpErr tells a failure of the connection or of HTTP itself from an error the server answered.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;
        private final boolean httpErr;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // The field keeps the cause's own message, while this exception's getMessage() returns
            // the cause's toString(): "timeout" here against "java.net.SocketTimeoutException:
            // timeout" there.
            this.message = throwable == null ? null : throwable.getMessage();
            // IOException covers network failures and HttpException a non-2xx status; a null cause
            // counts as neither.
            this.httpErr = throwable instanceof IOException || throwable instanceof HttpException;
        }

        public ResponseThrowable(String message, int code) {
            super(message);
            this.code = code;
            this.message = message;
            this.httpErr = false;
        }

        public boolean isHttpErr() {
            return httpErr;
        }
    }
}
