package com.zallavo.libs.utils;

/**
 * The appender that LogWriter installs on init.
 */
public class DefaultLogAppender implements LogAppender {
}
