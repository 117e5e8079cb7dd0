/*
 * Stand-in for the Log4a library's entry point (me.pqpo.librarylog4a.Log4a), which no registry
 * serves: written from LogWriter's calls. Lines go to the logger set with setLogger.
 */
package me.pqpo.librarylog4a;

import me.pqpo.librarylog4a.logger.AppenderLogger;

/**
 * Only println, flush and release exist here. Log4a also has per-level calls such as i(tag, msg).
 */
public class Log4a {

    private static AppenderLogger logger;

    public static synchronized void setLogger(AppenderLogger newLogger) {
        logger = newLogger;
    }

    /** Dropped when no logger is set (before setLogger, or after release). */
    public static synchronized void println(int level, String tag, String msg) {
        if (logger != null) {
            logger.println(level, tag, msg);
        }
    }

    public static synchronized void flush() {
        if (logger != null) {
            logger.flush();
        }
    }

    /** Flushes and closes the logger; a later setLogger starts a new one. */
    public static synchronized void release() {
        if (logger != null) {
            logger.release();
            logger = null;
        }
    }
}
