/*
 * Drives the download of one chat attachment. It loads or creates the file's database record and
 * maps its stored status code to the on-screen status. When on Wi-Fi and the file is not complete,
 * it starts a download. Each result from the download service is saved to the record and passed to
 * the listener. downloadStatus is always recomputed from the record by updateStatus after a
 * change. checkFileStatus must run first, because it fills downloadInfo, which download,
 * isDownloaded and isDownloading read. Progress updates arrive separately through a listener
 * registered for the file's local path.
 */
package com.zallavo.im.presenter.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.ApiFileDbDao;
import com.zallavo.im.db.entity.AttachFile;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileDownloadContract;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.zallavo.im.ui.cacheView.file.ProgressListener;
import com.zallavo.im.ui.chatfile.FiledownloadStatu;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.view.util.IntentFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * description： 文件下载类
 */
public class ChatFileDownloadPresenter extends BaseFileDownloadPresenter {
    //数据库文件信息
    private AttachFile downloadInfo;
    /**
     * The same listener and item given to the base class, kept here because the base fields are
     * private.
     */
    private FileDownloadContract.FileDownloadListener view;
    private FileItem fileItem;
    /**
     * Holds download subscriptions; after stop disposes it, any later add is disposed at once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * One listener per presenter, registered in checkFileStatus under the item's local path.
     */
    private ProgressListener cacheListener = new FileCacheListener();


    public ChatFileDownloadPresenter(FileDownloadContract.FileDownloadListener view, FileItem fileItem) {
        super(view, fileItem);
        this.view = view;
        this.fileItem = fileItem;
    }

    @Override
    public void stop() {
        // super.stop calls the empty stopSyncCountdown override below, so it changes neither the
        // status nor the timers; then the service task is cancelled and the subscriptions are
        // dropped.
        super.stop();
        cancel();
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void checkFileStatus() {
        //文件 默认为未下载状态
        view.updateStatus(downloadStatus, fileItem);
        // 从数据请获取文件信息
        downloadInfo = getFileInfoFromDb(fileItem.getTransId());
        //同步数据库本地路径到fileitem
        fileItem.setLocalPath(downloadInfo.getLocalPath());
        //获取状态
        updateStatus();
        //使用中的文件需要暂停
        if (downloadInfo.isProgress()) {
            // A record still marked in progress is shown as paused unless the Wi-Fi check below
            // starts it again.
            downloadStatus = FiledownloadStatu.downloadPause;
        }
        // Starts automatically only on Wi-Fi and only for a missing, initial, in-progress, failed
        // or paused record; other states, such as success or sync, are left as they are.
        if (ConnectUtil.isWifiConnected(view.getContext()) && (downloadInfo.fileNotExist()
                || downloadInfo.isInitial() || downloadInfo.isProgress() || downloadInfo.isFail() || downloadInfo.isPause())) {
            download();
            downloadStatus = FiledownloadStatu.downloading;
        }
        // Progress for this path goes to cacheListener, which ignores events for any other path.
        FileProgressManager.getInstance().registerView(fileItem.getLocalPath(), cacheListener);
        view.updateStatus(downloadStatus, fileItem);

    }

    /**
     * Empty override, so a call changes neither the status nor the base timers.
     */
    @Override
    public void stopSyncCountdown() {

    }

    /**
     * 下载文件
     */
    @Override
    public void download() {
        // Marks the record in progress (code 1) before starting, unless it already is, so the
        // stored state matches the started download.
        if (!downloadInfo.isProgress()) {
            downloadInfo.setDownloadStatus(1);
            saveInfo(downloadInfo);
        }
        downloadStatus = FiledownloadStatu.downloading;
        view.updateStatus(downloadStatus, fileItem);
        // Downloads by attach id into the record's local path, using its fid and ouid; each
        // emitted holder is turned into a stored code.
        Disposable disposable = KKClient.getService(UserFileService.class)
                .downloadFile(downloadInfo.getAttachId(), downloadInfo.getLocalPath(),
                        downloadInfo.getFid(), downloadInfo.getOuid(), true)
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder fileLoadHolder) {
                        Logger.error("downloadFile: err_code" + fileLoadHolder.getuErrCode());
                        // Codes stored per holder state: 10 not exist, 1 in progress, 2 success, 3
                        // fail, 11 sync, 12 cancel. A holder that matches none keeps the previous
                        // code, but is still saved and shown.
                        if (fileLoadHolder.fileNotExist()) {
                            downloadInfo.setDownloadStatus(10);
                        } else if (fileLoadHolder.isProgress()) {
                            downloadInfo.setDownloadStatus(1);
                        } else if (fileLoadHolder.isSuccess()) {
                            downloadInfo.setDownloadStatus(2);
                        } else if (fileLoadHolder.isFail()) {
                            downloadInfo.setDownloadStatus(3);
                        } else if (fileLoadHolder.isSync()) {
                            downloadInfo.setDownloadStatus(11);
                        } else if (fileLoadHolder.isCancle()) {
                            downloadInfo.setDownloadStatus(12);
                        }
                        // Saves first, then recomputes downloadStatus from the saved record, then
                        // notifies, so the view sees the stored state.
                        saveInfo(downloadInfo);
                        updateStatus();
                        view.updateStatus(downloadStatus, fileItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed download is stored and shown as failed, like a failed holder.
                        Logger.error("downloadFile: " + throwable);
                        downloadInfo.setDownloadStatus(3);
                        saveInfo(downloadInfo);
                        updateStatus();
                        view.updateStatus(downloadStatus, fileItem);
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * The first matching check wins, in this order; a record that matches none leaves
     * downloadStatus at its previous value.
     */
    private void updateStatus() {
        if (downloadInfo.isProgress()) {
            downloadStatus = FiledownloadStatu.downloading;
        } else if (downloadInfo.fileNotExist()) {
            downloadStatus = FiledownloadStatu.fileNotExist;
        } else if (downloadInfo.isSuccess()) {
            downloadStatus = FiledownloadStatu.done;
        } else if (downloadInfo.isFail()) {
            downloadStatus = FiledownloadStatu.downloadFail;
        } else if (downloadInfo.isInitial()) {
            downloadStatus = FiledownloadStatu.unLoad;
        } else if (downloadInfo.isSync()) {
            downloadStatus = FiledownloadStatu.synchronize;
        } else if (downloadInfo.isPause()) {
            downloadStatus = FiledownloadStatu.downloadPause;
        }
    }


    //从数据库获取文件信息
    private AttachFile getFileInfoFromDb(String attachId) {
        String localPath = fileItem.getLocalPath();
        // Without a local path, a file name is taken from the original name, or built from media
        // id and extension: media id abc with ext pdf gives abc.pdf. That name goes to
        // getUniqueLocalPath, and the result is written back to the item.
        if (TextUtils.isEmpty(localPath)) {
            String originFileName = fileItem.getOriginFileName();
            String fileName = TextUtils.isEmpty(originFileName) ? fileItem.getMediaId() + "." + fileItem.getExt() : originFileName;
            localPath = FilePathUtil.getUniqueLocalPath(fileName);
            fileItem.setLocalPath(localPath);
        }

        // Called with the transfer id, which is matched against the AttachId column; unique
        // returns null when there is no such row.
        AttachFile attachFile = AppDbManager.getInstance().getDaoSession().getApiFileDbDao()
                .queryBuilder().where(ApiFileDbDao.Properties.AttachId.eq(attachId))
                .unique();
        if (attachFile != null) {
            //文件不存在，设置状态为初始状态
            if (TextUtils.isEmpty(attachFile.getLocalPath()) || !new File(attachFile.getLocalPath()).exists()) {
                // A stored record whose file is gone is reset to initial (code 0), so the Wi-Fi
                // check in checkFileStatus can download it again.
                attachFile.setDownloadStatus(0);
                saveInfo(attachFile);
            }
        } else {
            // No record yet: one is built from the item with initial code 0 and saved, using the
            // transfer id as its attach id.
            attachFile = new AttachFile();
            attachFile.setAttachId(fileItem.getTransId());
            attachFile.setDownloadStatus(0);
            attachFile.setFid(fileItem.getMediaId());
            attachFile.setAttachType(fileItem.getExt());
            attachFile.setFileSize(fileItem.getSize());
            attachFile.setMd5(fileItem.getMd5());
            attachFile.setLocalPath(fileItem.getLocalPath());
            attachFile.setOuid(fileItem.getFuid());
            saveInfo(attachFile);
        }
        //如果数据库，经度存储的path为空，则更新一下下
        if (TextUtils.isEmpty(attachFile.getLocalPath())) {
            attachFile.setLocalPath(localPath);
            saveInfo(attachFile);
        }
        return attachFile;
    }

    @Override
    public void forwardFile() {

    }

    @Override
    public void openFile() {
        try {
            Context context = view.getContext();
            // A null intent is shown as a dialog; any exception while resolving or starting it is
            // shown as a toast instead.
            Intent fileintent = IntentFactory.getOpenFileIntent(context, new File(fileItem.getLocalPath()));
            if (fileintent != null) {
                context.startActivity(fileintent);
            } else {
                view.showMessageDialog(R.string.chat_file_fail2, false);
            }
        } catch (Exception e) {
            view.showToast(R.string.chat_file_fail, -1);
        }
    }


    @Override
    public boolean isDownloaded() {
        // Any state other than in progress, failed, initial or paused counts as downloaded, such
        // as success or sync.
        return !downloadInfo.isProgress()
                && !downloadInfo.isFail() &&
                !downloadInfo.isInitial() && !downloadInfo.isPause();
    }

    @Override
    public boolean isDownloading() {
        return downloadInfo.isProgress();
    }

    @Override
    public void cancel() {
        //取消当前任务
        KKClient.getService(UserFileService.class).cancel(fileItem.getTransId());
    }

    //保存信息到数据库：private
    private void saveInfo(AttachFile downloadInfo) {
        // insertOrReplace writes a new row or overwrites the one with the same key.
        AppDbManager.getInstance().getDaoSession().getApiFileDbDao()
                .insertOrReplace(downloadInfo);
    }

    @Override
    public void starFile() {

    }


    /**
     * Passes progress to the listener only for events on this item's current local path.
     */
    private class FileCacheListener implements ProgressListener {

        @Override
        public void onProgress(FileProgress fileInfo, String localPath) {
            if (!TextUtils.equals(localPath, fileItem.getLocalPath())) {
                return;
            }
            view.updateProgress(fileInfo, fileItem);
        }

        @Override
        public String getViewKey() {
            // Uses the default Object toString, so each listener instance has its own key.
            return toString();
        }
    }


}
