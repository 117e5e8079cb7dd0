/*
 * Wraps android.util.Log at five levels. Each level has three shorter overloads that supply an
 * empty tag or a null throwable and then call the full form. Output happens only when logEnabled
 * is true and isDebug, read by reflection from the app's BuildConfig.DEBUG, is also true. A null
 * message becomes an empty string. An empty tag is replaced by the caller's file name, line number
 * and thread name.
 */
package com.quaralia.core.util.common;

import android.text.TextUtils;
import android.util.Log;

import com.quaralia.core.util.reflect.ReflectUtil;

import java.util.Locale;

public class LogUtil {
    
    /**
     * This runtime switch is set through setLogEnabled; it cannot turn logging on when isDebug is
     * false.
     */
    private static boolean logEnabled = true;
    private static boolean isDebug = false;
    
    static {
        // 初始化isDebug变量
        try {
            // If the field cannot be read or is not a Boolean, the exception is printed and
            // isDebug stays false, so nothing is ever logged.
            isDebug = (Boolean) ReflectUtil.getField("com.quaralia.app.BuildConfig", "DEBUG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
    
    /**
     * 取调用者的类/函数/行号
     *
     * @return 调用者信息
     */
    private static String callerTag() {
        // 得到当前线程的所有调用者栈指针
        Thread t = Thread.currentThread();
        // Starting at index 3, the loop skips every frame whose simple class name is LogUtil.
        // However many overloads were chained, the first frame outside this class supplies the
        // tag. Because only simple names are compared, a LogUtil class in another package is
        // skipped as well.
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        // 正常来说，该方法的调用者是index＝3，调用我这个方法的类的方法是index=4
        int index = 3;
        StackTraceElement ste;
        for (; ; ) {
            ste = stackTraceElements[index];
            
            String cn = ste.getClassName();
            String simpleCn = cn.substring(cn.lastIndexOf(".") + 1);
            // 若调用者不是该类的话，则为该栈指针
            if (!TextUtils.equals(LogUtil.class.getSimpleName(), simpleCn)) {
                break;
            }
            
            ++index;
        }
        // 获取当前线程的名字
        final String threadName = t.getName();
        // The tag comes out like (MainActivity.java:42)/main.
        return String.format(Locale.CHINA, "(%s:%s)/%s", ste.getFileName(), ste.getLineNumber(), threadName);
    }
    
    public static void verbose(String msg) {
        verbose("", msg);
    }
    
    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }
    
    /**
     * In this overload the string is the message, not the tag, and the tag is taken from the
     * caller.
     */
    public static void verbose(String msg, Throwable tr) {
        verbose("", msg, tr);
    }
    
    public static void verbose(String tag, String msg, Throwable tr) {
        // The flags are checked before the tag is filled in, so no stack walk happens while
        // logging is off; the same order holds in all five full forms.
        if (logEnabled && isDebug) {
            if (msg == null) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = callerTag();
            }
            if (tr == null) {
                Log.v(tag, msg);
            } else {
                Log.v(tag, msg, tr);
            }
        }
    }
    
    public static void debug(String msg) {
        debug("", msg);
    }
    
    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }
    
    public static void debug(String msg, Throwable tr) {
        debug("", msg, tr);
    }
    
    public static void debug(String tag, String msg, Throwable tr) {
        if (logEnabled && isDebug) {
            if (msg == null) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = callerTag();
            }
            if (tr == null) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, msg, tr);
            }
        }
    }
    
    public static void info(String msg) {
        info("", msg);
    }
    
    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }
    
    public static void info(String msg, Throwable tr) {
        info("", msg, tr);
    }
    
    public static void info(String tag, String msg, Throwable tr) {
        if (logEnabled && isDebug) {
            if (msg == null) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = callerTag();
            }
            if (tr == null) {
                Log.i(tag, msg);
            } else {
                Log.i(tag, msg, tr);
            }
        }
    }
    
    public static void warn(String msg) {
        warn("", msg);
    }
    
    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }
    
    public static void warn(String msg, Throwable tr) {
        warn("", msg, tr);
    }
    
    public static void warn(String tag, String msg, Throwable tr) {
        if (logEnabled && isDebug) {
            if (msg == null) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = callerTag();
            }
            if (tr == null) {
                Log.w(tag, msg);
            } else {
                Log.w(tag, msg, tr);
            }
        }
    }
    
    public static void error(String msg) {
        error("", msg);
    }
    
    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }
    
    public static void error(String msg, Throwable tr) {
        error("", msg, tr);
    }
    
    /**
     * Errors pass through the same debug gate as every other level, so a build with DEBUG false
     * logs nothing at any level.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (logEnabled && isDebug) {
            if (msg == null) {
                msg = "";
            }
            if (TextUtils.isEmpty(tag)) {
                tag = callerTag();
            }
            
            if (tr == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg, tr);
            }
        }
    }
    
}
