/*
 * Contract for printing immediately, with or without a throwable.
 */
package com.drabefen.log;

interface LogPrinter {
    void logThrowable(int priority, String tag, String msg, Throwable throwable);
    void log(int priority, String tag, String msg);
}
