package com.zallavo.im.presenter.chatfile.download;

import com.zallavo.im.model.chatfile.FileItem;

/**
 * Holds callback interfaces for operations on chat files.
 */
public class FileOperationContract {

    public interface FileItemListener {

        void onFileItem(FileItem item);

        /**
         * dialogType is an int code that this file leaves undefined.
         */
        void onFileItem(FileItem item, int dialogType);
    }


    public interface FileOperationView {

        void showLoading();

        void hideLoading();

        void setEnabled(boolean enabled);

        void onPathSelected(String path);
    }
}
