package com.zallavo.libs.utils;

/**
 * Marks the appender that UserSessionHelper keeps; the lines themselves go through Log4a.
 */
public interface LogAppender {
}
