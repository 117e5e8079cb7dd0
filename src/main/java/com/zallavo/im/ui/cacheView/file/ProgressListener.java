/*
 * Receiver of file progress updates, identified by a view key.
 */
package com.zallavo.im.ui.cacheView.file;

public interface ProgressListener {

    public void onProgress(FileProgress progress, String filePath);

    public String getViewKey();
}
