/*
 * Progress callbacks from Epth5Downloader, fired first during the archive download and then during
 * its extraction.
 */
package com.quaralia.ejs.epth5;

public interface Epth5DownloadListener {
    void onDownloadStart();

    void onDecompressStart();

    void onDecompressProgress(int currentSize,int totalSize);

    void onDecompressFinish();

    void onDownloadProgress(long currentSize, long totalSize);

    void onDownloadFailed(String message);
}
