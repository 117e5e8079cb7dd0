package com.zallavo.libs.utils;

/**
 * The appender that UserSessionHelper installs on init.
 */
public class DefaultLogAppender implements LogAppender {
}
