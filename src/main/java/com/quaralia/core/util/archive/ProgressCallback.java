/*
 * Receives extraction start, per-entry progress with current counting from 1 to total, and finish.
 */
package com.quaralia.core.util.archive;

public interface ProgressCallback {
    /**
     * 进度回调
     *
     * @param current 进度
     * @param total   最大
     */
    void onProgress(int current, int total);

    /**
     * 开始解压
     */
    void onStart();

    /**
     * 解压结束
     */
    void onFinish();
}
