package com.zallavo.libs.utils;

/**
 * Marks the appender that LogWriter keeps; the lines themselves go through Log4a.
 */
public interface LogAppender {
}
