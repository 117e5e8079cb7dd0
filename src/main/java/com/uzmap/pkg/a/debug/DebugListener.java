/*
 * Callbacks of the debug channel: status changes, the file count of a sync, per-file progress, the
 * end of a sync, and requests to show a page.
 */
package com.uzmap.pkg.a.debug;

/**
 * Events of the WiFi debug channel (DebugJob), delivered on the main thread.
 */
public interface DebugListener {

    /**
     * 0 closed, 1 connected, 2 failed.
     */
    void onStatus(int status);

    /**
     * A sync of the app starts with total files to download.
     */
    void onTotal(String address, int total);

    void onProgress(String path, int count, int total);

    void onFinish(String address);

    /**
     * The IDE asks to show the page at url.
     */
    void onRefresh(String url);
}
