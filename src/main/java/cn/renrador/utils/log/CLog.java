/*
 * Provides static logging at six Logcat levels, plus JSON and XML pretty-printing and file output.
 * Each public method passes its level and arguments to printLog, or to writeToFile for files. Both
 * call buildLogInfo, which reads the caller's class, method and line from the stack to build a tag
 * and a header, and which formats the arguments. Plain levels go to LogPrinter in chunks, JSON and
 * XML go to their own formatters, and file output goes to FileLogger. A shared flag set by init
 * turns all output off, and a thread-keyed table measures elapsed time between startTimer and
 * stopTimer.
 */
package cn.renrador.utils.log;

import android.text.TextUtils;

import java.io.File;
import java.util.Hashtable;

/**
 * Log工具类
 */
public class CLog {

    public static final int JSON = 0x7;
    public static final int XML = 0x8;
    public static final int WTF = 0x6;
    public static final int E = 0x5;
    public static final int WARN = 0x4;
    public static final int INFO = 0x3;
    public static final int D = 0x2;
    public static final int V = 0x1;
    private static final int ERROR_LEVEL = 5;

    public static final String TAG = "CLog";
    public static final String NULL_OBJECT_MSG = "Log with null object";
    public static final String DEFAULT_MESSAGE = "execute";
    public static final String PARAM = "Param";
    public static final String NULL = "null";
    public static final String SUFFIX = ".java";
    public static final int WARN_VALUE = 4;

    /**
     * JsonLogger and XmlLogger split their text on this separator to print one Logcat entry per
     * line.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Starts true, so logging is active until init is called with false.
     */
    private static boolean enabled = true;

    public static void init(boolean isDebug) {
        enabled = isDebug;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose() {
        printLog(V, null, DEFAULT_MESSAGE);
    }

    public static void verbose(Object msg) {
        printLog(V, null, msg);
    }

    public static void verbose(String tag, Object... objects) {
        printLog(V, tag, objects);
    }

    public static void debug() {
        printLog(D, null, DEFAULT_MESSAGE);
    }

    public static void debug(Object msg) {
        printLog(D, null, msg);
    }

    public static void debug(String tag, Object... objects) {
        printLog(D, tag, objects);
    }

    public static void info() {
        printLog(INFO, null, DEFAULT_MESSAGE);
    }

    public static void info(Object msg) {
        printLog(INFO, null, msg);
    }

    public static void info(String tag, Object... objects) {
        printLog(INFO, tag, objects);
    }

    public static void warn() {
        printLog(WARN, null, DEFAULT_MESSAGE);
    }

    public static void warn(Object msg) {
        printLog(WARN, null, msg);
    }

    public static void warn(String tag, Object... objects) {
        printLog(WARN, tag, objects);
    }

    public static void error() {
        printLog(E, null, DEFAULT_MESSAGE);
    }

    public static void error(Object msg) {
        printLog(E, null, msg);
    }

    public static void error(String tag, Object... objects) {
        printLog(E, tag, objects);
    }

    public static void wtf() {
        printLog(WTF, null, DEFAULT_MESSAGE);
    }

    public static void wtf(Object msg) {
        printLog(WTF, null, msg);
    }

    public static void wtf(String tag, Object... objects) {
        printLog(WTF, tag, objects);
    }

    public static void json(String msg) {
        printLog(JSON, null, msg);
    }

    public static void json(String tag, String msg) {
        printLog(JSON, tag, msg);
    }

    public static void xml(String msg) {
        printLog(XML, null, msg);
    }

    public static void xml(String tag, String msg) {
        printLog(XML, tag, msg);
    }

    public static void logToFile(File file, Object msg) {
        writeToFile(null, file, null, msg);
    }

    public static void logToFile(String tag, File file, Object msg) {
        writeToFile(tag, file, null, msg);
    }

    public static void logToFile(String tag, File file, String type, Object msg) {
        writeToFile(tag, file, type, msg);
    }

    /**
     * Types that match no case below print nothing. Every public method passes one of the nine
     * handled types.
     */
    private static void printLog(int type, String tagStr, Object... objects) {

        // Returning first also skips the stack walk in buildLogInfo, so disabled logging costs
        // little.
        if (!enabled) {return;}

        String[] contents = buildLogInfo(tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        switch (type) {
            case V:
            case D:
            case INFO:
            case WARN:
            case E:
            case WTF:
                // The header is prepended before chunking, so it appears only at the start of the
                // first chunk.
                LogPrinter.printChunked(type, tag, headString + msg);
                break;
            case JSON:
                JsonLogger.printJson(tag, msg, headString);
                break;
            case XML:
                XmlLogger.printXml(tag, msg, headString);
                break;
        }
    }

    /**
     * Writes the formatted message to a file and then also sends it to Logcat at error level.
     */
    private static void writeToFile(String tagStr, File file, String type, Object msg) {

        if (!enabled) {return;}

        String[] contents = buildLogInfo(tagStr, msg);
        String tag = contents[0];
        String log = contents[1];
        String head = contents[2];
        FileLogger.write(tag, file, type, head, log);
        // The original tag is passed on, so a null tag is resolved again from the stack inside the
        // error call.
        error(tagStr, log);
    }

    /**
     * Returns an array holding the tag, the message and the header, in that order; both callers
     * depend on that order.
     */
    private static String[] buildLogInfo(String tagStr, Object... objects) {
        String className;
        // Index 5 assumes a fixed call depth, where this method is reached through printLog or
        // writeToFile from one public method. Adding or removing a wrapper in that path changes
        // which frame supplies the class, method and line.
        StackTraceElement element = Thread.currentThread().getStackTrace()[5];
        String fullPath = element.getClassName();
        String[] pathList = fullPath.split("\\.");
        // For a class named like "a.b.Foo" this gives "Foo.java", the name shown in the header.
        if (pathList.length > 0) {
            String originalName = pathList[pathList.length - 1];
            className = originalName + SUFFIX;
        } else {
            className = fullPath;
        }

        // 获取方法名
        String methodName = element.getMethodName();

        // 获取行号
        int lineNumber = element.getLineNumber();
        // A negative line number, which is the value used when none is available, is shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // Upper-cases the first letter, so "onCreate" appears as "OnCreate" in the header.
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        // logString格式为：[ (classname:linenum)#method ] ..logString..
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";

        // A null tag falls back to the caller's file name, such as "Foo.java". An empty tag falls
        // back to the fixed "CLog" tag below.
        if (tagStr == null) {
            tagStr = className;
        }
        if (TextUtils.isEmpty(tagStr)) {
            tagStr = TAG;
        }

        // A single null passed through an Object parameter arrives as a one-element array, not as
        // null, so it prints as "null".
        String msg = (objects == null) ? NULL_OBJECT_MSG : formatObjects(objects);

        return new String[]{tagStr, msg, headString};
    }

    /**
     * 格式化参数列表
     */
    private static String formatObjects(Object... objects) {
        // With several arguments, each is printed on its own line after a leading newline. For
        // example, ("a", null) becomes "\nParam[0] = a\nParam[1] = null\n".
        if (objects.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    builder.append(PARAM)
                            .append("[")
                            .append(i)
                            .append("]")
                            .append(" = ")
                            .append(NULL)
                            .append("\n");
                } else {
                    builder.append(PARAM)
                            .append("[")
                            .append(i)
                            .append("]")
                            .append(" = ")
                            .append(object.toString())
                            .append("\n");
                }
            }
            return builder.toString();
        } else {//return to string
            // A single argument is printed as its toString value with no "Param" label.
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
    }




    /**
     * The key joins the tag and the thread id, so "load" on thread 12 becomes "load12" and each
     * thread times the same tag separately. Hashtable synchronizes each put and remove.
     */
    private static final Hashtable<String, Long> timers =  new Hashtable<>();

/**
 * 统计程序执行耗时（按线程计时，单位:ms）
 */

    public static final void startTimer (String tag) {
        timers.put(tag + Thread.currentThread().getId(), System.currentTimeMillis());
    }

    public static final long stopTimer (String tag) {
        Long start = timers.remove(tag + Thread.currentThread().getId());
        // Removing the entry means each start is consumed by one stop. A stop with no matching
        // start returns Long.MAX_VALUE.
        return (start == null) ? Long.MAX_VALUE : System.currentTimeMillis() - start;
    }

    public static final void logElapsed(String tag, String where) {
        // The where argument is the timer key and tag is only the log tag; the elapsed
        // milliseconds are logged at debug level.
        debug(tag, stopTimer(where) + "");
    }
}
