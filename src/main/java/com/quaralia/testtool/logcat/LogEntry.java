package com.quaralia.testtool.logcat;

/**
 * One raw logcat line plus its parsed level. The selected flag holds UI state only: the log list
 * uses it to mark entries for copying, and the parser never sets it.
 */
public class LogEntry
{
    private boolean isSelected;
    
    public boolean isSelected()
    {
        return isSelected;
    }
    
    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }
    
    /**
     * message (the raw log message sent by the Android system)
     */
    private String message;
    
    /**
     * level (the level of the entry, such as error, warning, etc...)
     */
    private Level level;
    
    /**
     * Construct
     *
     * @param message (the raw log message)
     */
    public LogEntry(String message)
    {
        this.message = message;
    }
    
    /**
     * Get message for the entry
     *
     * @return the raw log message
     */
    public String getMessage()
    {
        return message;
    }
    
    /**
     * Get level for the entry
     *
     * @return the log level
     */
    public Level getLevel()
    {
        return level;
    }
    
    /**
     * Set level for the entry
     *
     * @param level the log level
     */
    public void setLevel(Level level)
    {
        this.level = level;
    }
}
