/*
 * Six levels in declaration order, so compareTo ranks LOG_LEVEL_TRACE (0) below LOG_LEVEL_FATAL
 * (5).
 */
package com.zallavo.sdk.api;

public enum ELogLevel {
    LOG_LEVEL_TRACE,
    LOG_LEVEL_DEBUG,
    LOG_LEVEL_INFO,
    LOG_LEVEL_WARN,
    LOG_LEVEL_ERROR,
    LOG_LEVEL_FATAL,
}
