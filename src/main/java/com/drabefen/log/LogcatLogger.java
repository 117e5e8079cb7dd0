/*
 * Prints straight to Android logcat on the calling thread, filtered by its priority. It is never
 * queued, so dispatch is blocked. NopLogger is one shared instance whose printing methods do
 * nothing, and the dispatcher uses it as its default printer.
 */
package com.drabefen.log;

import android.annotation.SuppressLint;

/**
 * 输出到标准输出 logcat
 */
public class LogcatLogger extends BaseLogger implements LogPrinter {

    /**
     * 空日志处理器，使用饿汉单例模式
     */
    public static final class NopLogger extends LogcatLogger {

        public static final NopLogger INSTANCE = new NopLogger(Logger.ASSERT);

        private NopLogger(int priority) {
            super(priority);
        }

        @Override
        public void logThrowable(int priority, String tag, String msg, Throwable throwable) {
        }

        @Override
        public void log(int priority, String tag, String msg) {
        }
    }

    public LogcatLogger(int priority) {
        super(priority, false);
    }

    @Override
    public final void dispatch(String data, LogMessage line) {
        // The dispatcher keeps LogcatLogger out of its appender list, so it never calls this.
        throw new UnsupportedOperationException("call handleMsg(int, String, String, Throwable) instead!!");
    }

    @Override
    @SuppressLint("LogTagMismatch")
    public void logThrowable(int priority, String tag, String msg, Throwable throwable) {
        if (isLoggable(priority)) {
            android.util.Log.println(priority, tag, msg + LogFormatter.NEWLINE + LogFormatter.getStackTraceString(throwable));
        }
    }

    @Override
    @SuppressLint("LogTagMismatch")
    public void log(int priority, String tag, String msg) {
        // A null tag or message is skipped here. logThrowable has no such check, and a null msg
        // prints there as "null".
        if (isLoggable(priority) && tag != null && msg != null) {
            android.util.Log.println(priority, tag, msg);
        }
    }
}
