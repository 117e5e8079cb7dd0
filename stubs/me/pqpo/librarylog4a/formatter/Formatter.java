/*
 * Stand-in for Log4a's Formatter (me.pqpo.librarylog4a.formatter.Formatter), which no registry
 * serves: turns one log call into the text that an appender writes.
 */
package me.pqpo.librarylog4a.formatter;

public interface Formatter {

    String format(int logLevel, String tag, String msg);
}
