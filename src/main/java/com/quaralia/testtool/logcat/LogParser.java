package com.quaralia.testtool.logcat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogParser
{
    private Pattern pattern;
    
    /**
     * Construct the parser using the given log format
     *
     * @param format the format
     */
    public LogParser(Format format)
    {
        pattern = format.getPattern();
    }
    
    /**
     * Builds an entry whose message is the whole line, unchanged. Only the level is derived from
     * it.
     */
    public LogEntry parse(String line)
    {
        LogEntry logEntry = new LogEntry(line);
        logEntry.setLevel(parseLevel(line));
        return logEntry;
    }
    
    /**
     * Parse the level
     *
     * @param line the raw log message
     * @return the {@link Level}
     */
    private Level parseLevel(String line)
    {
        if (null == pattern)
        {
            return Level.U;
        }
        Matcher matcher = pattern.matcher(line);
        // Only the first match counts. Group 1 must capture text spelled exactly like a Level
        // constant, because valueOf needs the exact constant name.
        if (matcher.find())
        {
            return Level.valueOf(matcher.group(1));
        }
        return Level.U;
    }
    
    /**
     * Extract the timeStamp from a log entry
     *
     * @param logEntry the {@link LogEntry}
     * @return date
     */
    public static String extractTimestamp(LogEntry logEntry)
    {
        String message = logEntry.getMessage();
        return message.substring(0,17);
    }
}
