/*
 * Holds the size, the amount done and the result code of one file transfer. The result code starts
 * at -1; 0 means success, 1 means failure, and any other value counts as still running. The
 * percentage uses long arithmetic and is floored, and a zero max yields 0.
 */
package com.zallavo.im.ui.cacheView.file;

public class FileProgress {

    private int max;
    private int progress;
    private int ret = -1;

    public FileProgress(int max, int progress) {
        this.max = max;
        this.progress = progress;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * 是否结束
     */
    public boolean isCompleted() {
        return isFail() || isSuccess();
    }

    /**
     * 是否失败
     */
    public boolean isFail() {
        return ret == 1;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return ret == 0;
    }


    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Compares the two counters only and does not look at the result code.
     */
    public boolean isDone() {
        return max == progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public int getPercent() {
        if (max == 0) {
            return 0;
        }
        // The 100L promotion avoids int overflow, since 30,000,000 * 100 exceeds the int range.
        // For example, 512 of 2048 gives 51200 / 2048 = 25.
        return (int) (progress * 100L / max);
    }

    public String getPercentText() {
        int percent = getPercent();
        return percent + "%";
    }
}
