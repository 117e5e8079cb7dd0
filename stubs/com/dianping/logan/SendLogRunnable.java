// Stand-in for Meituan-Dianping's Logan log library: com.dianping.logan.SendLogRunnable (no registry serves it).
package com.dianping.logan;

import java.io.File;

/**
 * Sends one day's log file somewhere; Logan.s runs it once per requested day.
 */
public abstract class SendLogRunnable implements Runnable {
    private File logFile;

    public abstract void sendLog(File logFile);

    void setLogFile(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void run() {
        if (logFile != null) {
            sendLog(logFile);
        }
        finish();
    }

    protected void finish() {
    }
}
