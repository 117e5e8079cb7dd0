/*
 * A sink for log lines by level and tag, with flush to push buffered lines out.
 */
package com.zallavo.libs.utils;

/**
 * Receives every line that Logger writes to file; LogWriter is the default one.
 */
public interface LogPrinter {

    void write(int level, String tag, String msg);

    void flush();
}
