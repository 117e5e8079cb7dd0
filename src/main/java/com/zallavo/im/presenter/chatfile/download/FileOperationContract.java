/*
 * Declares chat file callbacks: FileItemListener reports read marks and state changes with a mode
 * mask; FileOperationView shows the download page, with or without saving, toggles close
 * visibility and opens URLs.
 */
package com.zallavo.im.presenter.chatfile.download;

import com.zallavo.im.model.chatfile.FileItem;

public class FileOperationContract {

    public interface FileItemListener {

        void markRead(FileItem item);

        /**
         * modeMask combines FilePreviewActivity.MODE_OPEN and MODE_SAVE.
         */
        void onFileStateChanged(FileItem item, int modeMask);
    }


    public interface FileOperationView {

        void showDownloadPage();

        void showDownloadPageAndSave();

        void setCloseVisible(boolean visible);

        void openWebPage(String url);
    }
}
