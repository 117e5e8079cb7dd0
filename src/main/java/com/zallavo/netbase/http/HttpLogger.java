/*
 * Writes one error line per failed request, preferring the code and message a ResponseThrowable
 * carries.
 */
package com.zallavo.netbase.http;

import com.zallavo.libs.utils.Logger;

/**
 * Logs failed requests.
 */
public class HttpLogger {

    public static void logError(String tag, Throwable throwable) {
        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
            ExceptionHandle.ResponseThrowable error = (ExceptionHandle.ResponseThrowable) throwable;
            Logger.e(tag, "request failed, code " + error.code + ": " + error.message);
        } else {
            // Any other throwable is printed through toString, which gives its class name and
            // message; a null one prints as "null".
            Logger.e(tag, "request failed: " + throwable);
        }
    }
}
