/*
 * Plain holder of an update check's answer. Status is fixed at construction; every other field is
 * public and is filled in afterwards.
 */
package com.uzmap.pkg.uzkit.update;

import java.util.List;

/**
 * The answer of an update check, as UpdateParser reads it.
 */
public class UpdateInfo {

    /** The answer to a response that could not be read. */
    public static final UpdateInfo ERROR = new UpdateInfo(-1);

    /**
     * Fixed at construction; the shared ERROR instance uses -1.
     */
    public final int status;
    public boolean hasResult;
    public boolean push;
    public boolean update;
    public boolean closed;
    public String version;
    public String closeTipText;
    public String updateTipText;
    public String source;
    public String time;
    public List<WidgetInfo> widgets;
    public LauncherConfig launcher;

    public UpdateInfo(int status) {
        this.status = status;
    }
}
