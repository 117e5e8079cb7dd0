/*
 * Gives LogWriter reusable holders for its queued lines, so that a line does not cost a new
 * object. The pool holds up to 100 entries, and obtain makes a new entry when the pool gives none.
 */
package com.zallavo.libs.utils;

/**
 * One queued log line of LogWriter. Entries are pooled: obtain one, fill it, and recycle it
 * once it has been written.
 */
class LogEntry {

    private static final ObjectPool<LogEntry> pool = new ObjectPool<>(100);

    int level;
    String threadName;
    String tag;
    String msg;

    static LogEntry obtain() {
        LogEntry entry = pool.get();
        return entry != null ? entry : new LogEntry();
    }

    void recycle() {
        // Clearing the fields lets the pool keep no message text alive; after recycle the caller
        // must not use the entry again.
        level = 0;
        threadName = null;
        tag = null;
        msg = null;
        pool.push(this);
    }
}
