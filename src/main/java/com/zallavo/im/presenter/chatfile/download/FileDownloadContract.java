/*
 * Declares the two sides of a chat file download screen. FileDownloadView extends Presenter and
 * carries the actions the UI triggers: status check, download, cancel, open, forward, star and
 * stopping a sync countdown. FileDownloadListener extends ChatUiView and receives countdown,
 * progress and status updates for a given FileItem, plus toast and dialog requests by string
 * resource.
 */
package com.zallavo.im.presenter.chatfile.download;

import android.support.annotation.StringRes;

import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.chatfile.FiledownloadStatu;
import com.zallavo.presentation.auth.Presenter;

public class FileDownloadContract {

    public interface FileDownloadView extends Presenter {

        void checkFileStatus();

        void forwardFile();

        boolean isDownloading();

        boolean isDownloaded();

        void openFile();

        void download();

        void stopSyncCountdown();

        void cancel();

        void starFile();
    }


    public interface FileDownloadListener extends ChatUiView {

        void updateSyncCountdown(long seconds, FileItem fileItem);

        void updateProgress(FileProgress progress, FileItem fileItem);

        void updateStatus(FiledownloadStatu filedownloadStatu, FileItem fileItem);

        void showToast(@StringRes int resId, int messageType);

        void showMessageDialog(@StringRes int resId, boolean allowSave);

    }

}
