/*
 * Static entry point to logging. init creates the single LogDispatcher once and registers the
 * given sinks, and the level methods all funnel into the two println overloads, which forward to
 * it. init has to run before any other call, because every method reads the logger field without a
 * null check. getManager exposes the same dispatcher so sinks can be added, removed and reset at
 * runtime.
 */
package com.drabefen.log;

import java.util.List;

/**
 * 日志打印与输出控制器 Facade
 */
public final class Logger {

    /**
     * 日志消息优先级级别信息
     */
    public static final int VERBOSE = 2;
    /**
     * These values match the android.util.Log constants, so they reach Log.println unchanged.
     */
    public static final int DEBUG   = 3;
    public static final int INFO    = 4;
    public static final int WARN    = 5;
    public static final int ERROR   = 6;
    public static final int ASSERT  = 7;

    /**
     * Null until init, and later init calls leave it unchanged.
     */
    private static LogDispatcher logger;

    /**
     * 日志(MSG)消息记录按优先级分类功能
     */
    public static void verbose(String tag, String msg){
        println(Logger.VERBOSE, tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable throwable){
        println(Logger.VERBOSE, tag, msg, throwable);
    }

    public static void debug(String tag, String msg){
        println(Logger.DEBUG, tag, msg);
    }

    public static void debug2(String tag, String msg, Throwable throwable){
        println(Logger.DEBUG, tag, msg, throwable);
    }

    public static void info(String tag, String msg){
        println(Logger.INFO, tag, msg);
    }

    public static void info2(String tag, String msg, Throwable throwable){
        println(Logger.INFO, tag, msg, throwable);
    }

    public static void warn(String tag, String msg){
        println(Logger.WARN, tag, msg);
    }

    public static void warn(String tag, String msg, Throwable throwable){
        println(Logger.WARN, tag, msg, throwable);
    }

    public static void warn(String tag, Throwable throwable){
        // An empty message, so the output is just the stack trace.
        println(Logger.WARN, tag, "", throwable);
    }

    public static void error(String tag, String msg){
        println(Logger.ERROR, tag, msg);
    }

    public static void error3(String tag, String msg, Throwable throwable) {
        println(Logger.ERROR, tag, msg, throwable);
    }

    public static void error2(String tag, Throwable throwable) {
        // Passes a null msg, which logcat prints as "null" before the trace and which file lines
        // also show as "null".
        error3(tag, null, throwable);
    }

    /**
     * 带异常堆栈信息日志处理回调方法
     * @param  logLevel     日志记录优先级/级别信息变量
     * @param  tag          日志记录所属的模块
     * @param  msg          日志内容
     * @param  throwable    日志所带异常堆栈信息
     */
    public static void println(int logLevel,
                               String tag, String msg, Throwable throwable){
        logger.logThrowable(logLevel, tag, msg, throwable);
    }

    /**
     * 日志记录处理方法
     * @param  logLevel     日志记录优先级/级别信息变量
     * @param  tag          日志记录所属的模块
     * @param  msg          日志内容
     */
    public static void println(int logLevel,
                               String tag, String msg){
        logger.log(logLevel, tag, msg);
    }

    /**
     * 本地日志处理器初始化函数
     * @param  logLevel     待分发日志消息队列允许的最大消息数
     * @param  loggers      1 至 n 个日志处理器（如本地文件日志，logcat 及 服务器日志处理器）实例
     */
    public static void init(int logLevel, BaseLogger...loggers) {
        // Only the first call takes effect; later calls ignore both the cap and the loggers.
        if (logger == null) {
            // This argument is the pending-message cap, not a priority threshold.
            logger = new LogDispatcher(logLevel);
            logger.addAll(loggers);
        }
    }

    /**
     * 返回当前已经缓存的日志数据*/
    public static List<byte[]> getBufferedLogs() {
        return logger.getBufferedLogs();
    }

    /**
     * 返回日志器管理器 LogDispatcher 接口 Facade
     */
    public static LoggerManager getManager() {
        return logger;
    }

}
