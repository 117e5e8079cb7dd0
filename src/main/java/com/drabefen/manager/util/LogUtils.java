/*
 * Wraps android.util.Log with a global DEBUG switch and prefixes each message with the calling
 * class, method and line. Every public method checks DEBUG, builds the prefix with formatCaller,
 * then forwards to the matching Log level. It uses TAG unless a tag is passed.
 */
package com.drabefen.manager.util;

import android.util.Log;

public class LogUtils {

    /**
     * Starts false, so nothing is logged until it is set to true from this package or a subclass.
     */
    protected static boolean DEBUG;

    /**
     * Tag used by the overloads that take no tag argument.
     */
    protected static String TAG = "test";

    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void verbose(final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.v(TAG, logmsg);
        }
    }

    public static void verbose(final String tag, final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.v(tag, logmsg);
        }
    }

    public static void verbose(final String msg, final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.v(TAG, logmsg, error);
        }
    }

    public static void debug(final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.d(TAG, logmsg);
        }
    }

    public static void debug(final String msg, final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.d(TAG, logmsg, error);
        }
    }

    public static void debug(final String tag, final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.d(tag, logmsg);
        }
    }

    public static void info(final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.i(TAG, logmsg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.i(tag, logmsg);
        }
    }

    public static void info(final String msg, final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.i(TAG, logmsg, error);
        }
    }

    /**
     * Produces the same output as debug(String).
     */
    public static void debugMessage(final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.d(TAG, logmsg);
        }
    }

    /**
     * The error level has only a tagged form, and it also logs nothing while DEBUG is false.
     */
    public static void error(final String tag, final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.e(tag, logmsg);
        }
    }

    public static void warn(final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.w(TAG, logmsg);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.w(tag, logmsg);
        }
    }

    public static void warn(final String msg, final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.w(TAG, logmsg, error);
        }
    }

    /**
     * Logs the throwable at warn level, with only the caller prefix as its message.
     */
    public static void warn(final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller("");
            Log.w(TAG, logmsg, error);
        }
    }

    public static void logDebugException(final String msg, final Throwable error) {
        if (DEBUG) {
            final String logmsg = formatCaller(msg);
            Log.d(TAG, logmsg, error);
        }
    }

    protected static String formatCaller(final String msg) {
        // Index 2 skips formatCaller itself (0) and the LogUtils method (1) to reach that method's
        // caller. Calling formatCaller through any extra layer would report the wrong frame.
        final StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        // Produces, for example, "com.example.Foo.bar().42: message"; the line number can be
        // negative when the frame carries none.
        return new StringBuilder().append(caller.getClassName()).append('.').append(caller.getMethodName()).append("().")
            .append(caller.getLineNumber()).append(": ").append(msg).toString();
    }
}
