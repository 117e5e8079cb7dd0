/*
 * Sends log lines as a LogPrinter into an ILoggerService taken from the SDK core. One lazily
 * created instance is shared. Until init() has fetched and configured the service, log and write
 * drop every message. Each line is given a newline and a millisecond timestamp prefix.
 */
package com.zallavo.sdk.wrapper;

import com.zallavo.libs.utils.LogPrinter;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.ELogLevel;
import com.zallavo.sdk.api.ILoggerService;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 组件化 Logger
 */

public class SdkLogger implements LogPrinter {

    private ILoggerService loggerService;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed
     * object.
     */
    private static volatile SdkLogger instance;
    private String logPath;
    /**
     * Formats year-month-day hours:minutes:seconds:milliseconds in the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());

    private SdkLogger() {

    }

    /**
     * 在 sdk 初始化之后在去调用
     */
    public void init() {
        // The level and file encryption are set before the file logger opens, and the path is read
        // after it opens.
        loggerService = KKSdkCore.getApiFacade().GetLoggerService();
        loggerService.SetLevel(ELogLevel.LOG_LEVEL_DEBUG.ordinal());
        loggerService.OpenFileLoggerEncrypt(true);
        loggerService.OpenFileLogger();
        logPath = loggerService.GetLogPath();
        loggerService.CloseConsoleLogger();
        loggerService.OpenConsoleLogger();

        Logger.e("CLogger", "logPath -> " + logPath);
    }

    private ILoggerService getLoggerService() {
        if (loggerService == null) {
            return null;
        }

        return loggerService;
    }

    public static SdkLogger getInstance() {
        // The check outside the lock skips locking once the instance exists; the check inside
        // stops two threads from creating two instances.
        if (instance == null) {
            synchronized (SdkLogger.class) {
                if (instance == null) {
                    instance = new SdkLogger();
                }
            }
        }
        return instance;
    }

    public void log(int level, String msg) {
        // Messages sent before init are dropped, not queued.
        if (loggerService != null) {
            msg = "\n[" + dateFormat.format(System.currentTimeMillis()) + "]" + msg;
            loggerService.Log(level,msg);
        }
    }

    @Override
    public void write(int level, String tag, String msg) {
        // The tag and the caller's level are ignored; every line is logged at INFO.
        log(ELogLevel.LOG_LEVEL_INFO.ordinal(),msg);
    }

    @Override
    public void flush() {
    }
}
