/*
 * Builds the text lines used for file output. Each line has a header of time, one-letter priority,
 * tag, process id and thread id, then the message and an optional stack trace, each ended by a
 * newline.
 */
package com.drabefen.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志消息格式化工具
 */
final class LogFormatter {

    /**
     * 换行符 */
    public static final char NEWLINE = '\n';

    private static final char SLASH = '/';
    private static final char OPEN_PAREN = '(';
    private static final char CLOSE_PAREN = ')';
    private static final char SPACE = ' ';
    private static final char DASH = '-';
    private static final char COLON = ':';

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss:SSS";

    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        // A new SimpleDateFormat is made per call because that class is not thread-safe, and
        // formatting runs both on the dispatch thread and for getBufferedLogs callers. The pattern
        // gives the date, then the time with milliseconds after a colon.
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(date);
    }

    public static StringBuilder appendHeader(StringBuilder builder, LogMessage line) {
        builder.append(formatTime(line.time));
        builder.append(SPACE);
        builder.append(priorityLabel(line.priority));
        builder.append(SLASH);
        builder.append(line.tag);
        builder.append(OPEN_PAREN);
        // The process id is read at formatting time, while the thread id comes from the message.
        builder.append(android.os.Process.myPid());
        builder.append(DASH);
        builder.append(line.threadId);
        builder.append(CLOSE_PAREN);
        builder.append(COLON);
        builder.append(SPACE);
        return builder;
    }

    /**
     * 格式：时间 优先级/tag(进程号-线程号): 消息，异常堆栈另起一行
     */
    public static String format4(LogMessage line) {
        // Example: priority INFO, tag "Net", pid 1234, thread 5678 and msg "up" give "<time>
        // I/Net(1234-5678): up" plus a newline. A null msg is appended as "null".
        StringBuilder builder = new StringBuilder(256);
        appendHeader(builder, line);
        builder.append(line.msg);
        builder.append(NEWLINE);
        if (line.throwable != null) {
            builder.append(getStackTraceString(line.throwable));
            builder.append(NEWLINE);
        }
        return builder.toString();
    }

    public static String priorityLabel(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return "V";
            case android.util.Log.DEBUG:
                return "D";
            case android.util.Log.INFO:
                return "I";
            case android.util.Log.WARN:
                return "W";
            case android.util.Log.ERROR:
                return "E";
            case android.util.Log.ASSERT:
                return "A";
            default:
                // Values outside 2..7 land here, since the cases are the android.util.Log
                // constants that Logger's levels mirror.
                return "unknown";
        }
    }
}
