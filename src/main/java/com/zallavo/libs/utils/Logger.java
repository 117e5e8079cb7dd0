/*
 * Static logging facade that sends each message to up to two sinks: Android logcat, gated only by
 * logEnabled, and a pluggable LogPrinter, gated by logToFile plus the level threshold. The many
 * short entry points (d, i, e, log, format and the like) all funnel into logVerbose, logDebug,
 * logInfo, logWarn or logError. Those trim the tag, then call logAt for logcat and writeToWriter
 * for the file sink. Logcat lines are prefixed with the thread name and the caller class found by
 * StackTraceHelper. All state is static, so setLevel, setWriter and the enable switches affect
 * every caller at once.
 */
package com.zallavo.libs.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

public class Logger {

    private static String defaultTag = "KOOK";

    public static String prefix = "";

    private static final boolean debugFlag = false;
    /**
     * Off by default, so nothing reaches logcat until openLog or setLogEnabled(true) is called;
     * file output does not depend on this flag.
     */
    private static boolean logEnabled;
    public static boolean logToFile = true;



    /**
     * Minimum level for the file sink only, compared against Android's Log constants:
     * setLevel(Log.WARN) drops verbose, debug and info lines from the writer while logcat still
     * gets them.
     */
    private static int level = Log.DEBUG;

    private static final String[] levelNames = new String[] {
            "VERBOSE",
            "DEBUG",
            "INFO",
            "WARN",
            "ERROR"
    };

    /**
     * setWriter replaces this for all later calls, and flush delegates to whichever instance is
     * current.
     */
    private static LogPrinter writer = LogWriter.getInstance();

    public static void setLogEnabled(boolean logEnabled) {
        Logger.logEnabled = logEnabled;
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void openLog() {
        Logger.logEnabled = true;
    }

    public static void closeLog() {
        Logger.logEnabled = false;
    }

    /**
     * Calls String.format only when arguments were given, so a bare "100%" with no args is
     * returned unchanged instead of being parsed as a format.
     */
    @NonNull
    private static String formatMessage(@NonNull String format, @Nullable Object... args) {
        String message = format;
        if (args != null && args.length != 0) {
            message = String.format(format, args);
        }
        return message;
    }

    public static void verboseFormat(@NonNull String format, @Nullable Object... args) {
        verbose(formatMessage(format, args));
    }

    public static void infoFormat(@NonNull String format, @Nullable Object... args) {
        info(formatMessage(format, args));
    }

    public static void debugFormat(@NonNull String format, @Nullable Object... args) {
        debug(formatMessage(format, args));
    }

    public static void warnFormat(@NonNull String format, @Nullable Object... args) {
        logWarn(defaultTag, formatMessage(format, args));
    }

    public static void errorFormat(@NonNull String format, @Nullable Object... args) {
        error(formatMessage(format, args));
    }

    public static void logVerbose(@NotNull String classz, String msg) {

        // Tags are cut to at most 22 characters before either sink sees them; shorter tags pass
        // through whole.
        classz = classz.substring(0, classz.length() < 22 ? classz.length() : 22);
        if (logEnabled) {
            logAt(Log.VERBOSE, classz, msg);
        }
        // The file is written only when the threshold is at or below this level; the same check
        // repeats in the debug, info, warn and error methods.
        if (logToFile && level <= Log.VERBOSE) {
            writeToWriter(Log.VERBOSE, classz, msg);
        }
    }

    public static void verbose(String msg) {
        logVerbose(defaultTag, msg);
    }

    /**
     * A single-argument call picks this overload over the varargs one, so the message is not run
     * through compose.
     */
    public static void debug(String msg) {
        logDebug(defaultTag, msg);
    }

    public static void logDebug(@NotNull String classz, String msg) {
        // Debug tags are cut to 18 characters rather than the 22 used at the other levels.
        classz = classz.substring(0, classz.length() < 18 ? classz.length() : 18);
        if (logEnabled) {
            logAt(Log.DEBUG, classz, msg);
        }
        if (logToFile && level <= Log.DEBUG) {
            writeToWriter(Log.DEBUG, classz, msg);
        }
    }

    public static void printArray(String prefix, Object... objects) {
        StringBuilder o = new StringBuilder();
        o.append(prefix).append(" [");
        if (objects != null) {
            for (Object object : objects) {
                o.append(object).append(", ");
            }
            // Removes the trailing ", " left by the loop, so objects {1, 2} give prefix + " [1, 2
            // ]".
            o.delete(o.length() - 2, o.length());
        } else {
            o.append("null");
        }
        o.append(" ]");
        info(o.toString());
    }

    public static void info(String msg) {
        logInfo(defaultTag, msg);
    }

    public static void logInfo(@NotNull String classz, String msg) {
        classz = classz.substring(0, classz.length() < 22 ? classz.length() : 22);
        if (logEnabled) {
            logAt(Log.INFO, classz, msg);
        }
        if (logToFile && level <= Log.INFO) {
            writeToWriter(Log.INFO, classz, msg);
        }
    }

    public static void logWarn(@NotNull String classz, String msg) {
        classz = classz.substring(0, classz.length() < 22 ? classz.length() : 22);
        if (logEnabled) {
            logAt(Log.WARN, classz, msg);
        }
        if (logToFile && level <= Log.WARN) {
            writeToWriter(Log.WARN, classz, msg);
        }
    }

    public static void logError(@NotNull String classz, String msg) {
        classz = classz.substring(0, classz.length() < 22 ? classz.length() : 22);
        if (logEnabled) {
            logAt(Log.ERROR, classz, msg);
        }
        if (logToFile && level <= Log.ERROR) {
            writeToWriter(Log.ERROR, classz, msg);
        }
    }

    public static void error(String msg) {
        logError(defaultTag, msg);
    }

    public static void errorWithStack(String msg, Throwable t) {
        logError(defaultTag, msg + " - " + getStackTraceString(t));
    }

    /**
     * Uses System.out rather than logcat. For the file sink it checks the ERROR threshold but
     * records the line at WARN under the tag "kook".
     */
    public static void logRaw(String msg) {
        if (logEnabled) {
            System.out.println(msg);

        }
        if (logToFile && level <= Log.ERROR) {
            writeToWriter(Log.WARN, "kook", msg);
        }
    }

    public static void logTimePoint(String tag, String text, int warn) {
        // Written at INFO under a fixed tag, but only when the threshold admits DEBUG; logEnabled
        // is not consulted, so this never reaches logcat.
        if (logToFile && level <= Log.DEBUG) {
            writeToWriter(Log.INFO, "时间点记录", tag + " -" + text);
        }
    }

    /**
     * Always passes a null throwable, so the Log.w and Log.e overloads that take a throwable are
     * reached only by calling logFormatted directly.
     */
    public static void logAt(int level, String classz, String msg) {
        logFormatted(level, classz, msg, null);
    }

    public static void logFormatted(int level, String classz, String msg, Throwable throwable) {
        if (!logEnabled) {
            return;
        }

        // StackTraceHelper walks the stack from inside this call to skip Logger's own frames. An
        // empty name is used when no caller frame is found.
        msg = "[" + Thread.currentThread().getName() + "]["
                + StackTraceHelper.getCallerClassName() + "]" + msg;
        writeToLogcat(level, classz, msg, throwable);
    }

    private static void writeToLogcat(int level, String classz, String msg, Throwable throwable) {
        // Only WARN and ERROR forward the throwable. Any level outside VERBOSE through ERROR, such
        // as Log.ASSERT, falls through the switch and is dropped.
        switch (level) {
            case Log.VERBOSE:
                Log.v(classz, msg);
                break;
            case Log.DEBUG:
                Log.d(classz, msg);
                break;
            case Log.INFO:
                Log.i(classz, msg);
                break;
            case Log.WARN:
                if (throwable == null) {
                    Log.w(classz, msg);
                } else {
                    Log.w(classz, msg, throwable);
                }
                break;
            case Log.ERROR:
                if (throwable == null) {
                    Log.e(classz, msg);
                } else {
                    Log.e(classz, msg, throwable);
                }
                break;
        }
    }

    static String getStackTraceString(Throwable tr) {
        // Returns an empty string for null, or when any exception in the cause chain is an
        // UnknownHostException; otherwise returns the full printed trace including causes.
        if (tr == null) {
            return "";
        }

        // No stack trace when an UnknownHostException is in the cause chain
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static void writeToWriter(int level, String classz, String msg) {
        // Exceptions from the LogPrinter are printed and swallowed so a failing file sink does not
        // propagate into the code that logged.
        try {
            writer.write(level, classz, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void v(String tag, String msg) {
        logVerbose(tag, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String msg, Throwable t) {
        errorWithStack(msg, t);
    }

    public static void logThrowable(String msg, Throwable t) {
        errorWithStack(msg, t);
    }

    public static void printThrowable(String tag, Throwable t) {
        logError(tag, getStackTraceString(t));
    }

    public static void warn(String msg, Throwable t) {
        logWarn(defaultTag, msg + " - " + getStackTraceString(t));
    }

    public static void logValue(String tag, String name, Object value) {
        logDebug(tag, name + ":" + value);
    }

    public static void formatWithTag(String tag, String format, Object... args) {
        logDebug(tag, formatMessage(format, args));
    }

    public static void debug(String msg, Object... args) {
        // The varargs forms go through compose, so debug("tag", "msg") reads "tag msg" and
        // debug("n=%d", 5) reads "n=5".
        debug(compose(msg, args));
    }

    public static void info(String msg, Object... args) {
        info(compose(msg, args));
    }

    public static void error(String msg, Object... args) {
        error(compose(msg, args));
    }

    public static void log(String format, Object... args) {
        debugFormat(format, args);
    }

    public static void logFormat(String format, Object... args) {
        debugFormat(format, args);
    }

    public static void logf(String format, Object... args) {
        debugFormat(format, args);
    }

    public static void format(String format, Object... args) {
        debugFormat(format, args);
    }

    /**
     * A first part with a '%' is a format for the rest; otherwise the parts are joined with
     * spaces, a Throwable as its stack trace (so "tag", "msg" and "msg", throwable both read well).
     */
    static String compose(String first, Object... args) {
        // Any '%' in the first part switches the whole call to String.format, so a literal percent
        // sign with extra parts must be written as "%%". A null first part skips formatting and
        // becomes the text "null".
        if (first != null && first.indexOf('%') >= 0) {
            return formatMessage(first, args);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(first));
        // Example: compose("load", "failed", ex) yields "load failed " followed by ex's stack
        // trace, or just "load failed " when the cause chain holds an UnknownHostException.
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? getStackTraceString((Throwable) arg) : arg);
        }
        return sb.toString();
    }

    public static void setWriter(LogPrinter writer) {
        Logger.writer = writer;
    }

    public static void flush() {
        writer.flush();
    }
}
