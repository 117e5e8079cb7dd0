/*
 * Drives the download screen for one chat or API file item: it works out the file's current state,
 * may start a download on its own, and keeps the view and the stored status in step.
 * checkFileStatus reads state from one of two sources. For an item with a message it asks
 * MsgService, asynchronously, for the stored local status. Otherwise it reads the AttachFile row
 * keyed by attach id, or by media id when that is empty. Both paths end in refreshView, which
 * registers a progress listener keyed by the local path and may call download; download maps each
 * FileLoadHolder event to a view state and a stored status byte. start must run before
 * checkFileStatus or download, since it creates the CompositeDisposable and MsgService both use,
 * and stop cancels and disposes them.
 */
package com.zallavo.im.presenter.file;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.config.ServerClock;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.ApiFileDbDao;
import com.zallavo.im.db.entity.AttachFile;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileDownloadContract;
import com.zallavo.im.model.chatmessage.FileMessage2;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.presenter.collection.ActionListProvider;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.zallavo.im.ui.cacheView.file.ProgressListener;
import com.zallavo.im.ui.chatfile.FiledownloadStatu;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.view.util.IntentFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 *
 * 聊天消息文件 下载逻辑
 *
 *
 */
public class ChatFilePresenter extends BaseFileDownloadPresenter {
    private MsgService msgService;
    private io.reactivex.disposables.CompositeDisposable mDisposable;
    /**
     * Set only on the message path, by either outcome of syncLocalStatus; while null,
     * updateDownloadStatus writes to the AttachFile table instead of MsgService.
     */
    private KKFileLocalStatuInfo localStatuInfo;
    /**
     * One instance is registered with FileProgressManager on every refreshView call, and its key
     * check drops events for other paths.
     */
    private ProgressListener fileChangeListener = new FileChangeListener();
    private FileDownloadContract.FileDownloadListener view2;
    private FileItem fileItem;

    public ChatFilePresenter(FileDownloadContract.FileDownloadListener view2, FileItem mFileItem) {
        super(view2, mFileItem);
        this.view2 = view2;
        this.fileItem = mFileItem;
    }

    @Override
    public void start() {

        // A fresh composite is made on each start, and any subscription made before start has
        // nothing to be added to.
        mDisposable = new io.reactivex.disposables.CompositeDisposable();
        msgService = KKClient.getService(MsgService.class);
    }

    @Override
    public void stop() {
        // cancel runs first, so an active download is shown as paused and the transfer is
        // cancelled before the subscriptions are disposed.
        cancel();
        super.stop();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    @Override
    public void checkFileStatus() {
        // Shows the inherited status at once; the message path corrects it later on the main
        // thread, and the table path corrects it below.
        view2.updateStatus(downloadStatus, fileItem);
        IMMessage message = fileItem.getMessage();
        if (message != null) {
            syncLocalStatus(message);
        } else {
            // The same fallback from attach id to media id is used in updateDownloadStatus, so
            // both look up the same row.
            String attachId = fileItem.getAttachId();
            if (TextUtils.isEmpty(attachId)) {
                attachId = fileItem.getMediaId();
            }

            AttachFile attachFile = AppDbManager.getInstance().getDaoSession().getApiFileDbDao().queryBuilder()
                    .where(ApiFileDbDao.Properties.AttachId.eq(attachId)).unique();
            if (attachFile != null) {
                final File localFile = new File(attachFile.getLocalPath());
                // The row is applied only if its file is still on disk; otherwise the status stays
                // as inherited and the local path stays empty, so a new path is made below.
                if (localFile.exists()) {
                    fileItem.setLocalPath(attachFile.getLocalPath());
                    fileItem.setSize(attachFile.getFileSize());
                    fileItem.setOriginFileName(new File(attachFile.getLocalPath()).getName());
                    fileItem.setMd5(attachFile.getMd5());
                    fileItem.setExt(attachFile.getAttachType());
                    applyDbStatus(attachFile);
                    // This overrides applyDbStatus: a row flagged in progress is shown as paused,
                    // which refreshView restarts when on Wi-Fi.
                    if (attachFile.isProgress()) {
                        downloadStatus = FiledownloadStatu.downloadPause;
                    }
                }
            } else {
                // With no row the item counts as unLoad, which makes refreshView start a download
                // when on Wi-Fi.
                downloadStatus = FiledownloadStatu.unLoad;
            }
            if (TextUtils.isEmpty(fileItem.getLocalPath())) {
                String originFileName = fileItem.getOriginFileName();
                String filePath;
                if (TextUtils.isEmpty(originFileName)) {
                    // With no original name the path is built from media id and extension, e.g.
                    // "abc" and "pdf" give "abc.pdf" before FilePathUtil adds the directory.
                    filePath = fileItem.getMediaId() + "." + fileItem.getExt();
                } else {
                    filePath = originFileName;
                }
                String localPath = FilePathUtil.getUniqueLocalPath(filePath);
                fileItem.setLocalPath(localPath);
            }

            refreshView();
        }

    }

    /**
     * The flags are tested in this order and the first match wins; if none matches, downloadStatus
     * keeps its previous value.
     */
    private void applyDbStatus(AttachFile attachFile) {
        if (attachFile.isProgress()) {
            downloadStatus = FiledownloadStatu.downloading;
        } else if (attachFile.fileNotExist()) {
            downloadStatus = FiledownloadStatu.fileNotExist;
        } else if (attachFile.isSuccess()) {
            downloadStatus = FiledownloadStatu.done;
        } else if (attachFile.isFail()) {
            downloadStatus = FiledownloadStatu.downloadFail;
        } else if (attachFile.isInitial()) {
            downloadStatus = FiledownloadStatu.unLoad;
        } else if (attachFile.isSync()) {
            downloadStatus = FiledownloadStatu.synchronize;
        } else if (attachFile.isPause()) {
            downloadStatus = FiledownloadStatu.downloadPause;
        }
    }

    private void syncLocalStatus(IMMessage message) {
        // The query runs on the io scheduler and its results arrive on the main thread; the
        // subscription sits in mDisposable, so stop drops late callbacks.
        Disposable disposable = msgService.getFileLocalStatuInfo(message.getConvType(), message.getChatTargetId(), message.getClientMsgId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onStatus((KKFileLocalStatuInfo) o);
                    }

                    public void onStatus(KKFileLocalStatuInfo mSStatus) {
                        fileItem.setLocalPath(mSStatus.getmSLocalPath());
                        // When the message is not marked successful, the stored status is ignored
                        // and only file presence decides: done if the path exists, otherwise
                        // fileNotExist.
                        if (!message.isSuccess()) {
                            downloadStatus = FiledownloadStatu.unLoad;
                            File file = new File(mSStatus.getmSLocalPath());
                            if (file.exists()) {
                                downloadStatus = FiledownloadStatu.done;
                            } else {
                                downloadStatus = FiledownloadStatu.fileNotExist;
                            }
                        } else if (mSStatus.isFileNotExist()) {
                            downloadStatus = FiledownloadStatu.fileNotExist;
                        } else if (mSStatus.isFail()) {
                            downloadStatus = FiledownloadStatu.downloadFail;
                            File file = new File(mSStatus.getmSLocalPath());
                            // On a stored failure, a file at least as large as the expected size
                            // is deleted; e.g. with size 1000 a 1000-byte file is removed, so
                            // refreshView then sees it missing and downloads again.
                            if (file.exists() && file.length() >= fileItem.getSize()) {
                                file.delete();
                            }
                        } else if (mSStatus.isDownLoad()) {
                            // A stored downloading state becomes downloadPause, which refreshView
                            // resumes when on Wi-Fi.
                            downloadStatus = FiledownloadStatu.downloadPause;
                        } else if (mSStatus.isUnLoad()) {
                            downloadStatus = FiledownloadStatu.unLoad;
                        } else if (mSStatus.isDone()) {
                            File file = new File(mSStatus.getmSLocalPath());
                            // A done record whose file is gone leaves downloadStatus unchanged.
                            if (file.exists()) {
                                downloadStatus = FiledownloadStatu.done;
                            }
                        } else {
                            downloadStatus = FiledownloadStatu.unLoad;
                        }

                        // Keeping the record makes download and updateDownloadStatus persist
                        // through MsgService from now on.
                        localStatuInfo = mSStatus;

                        refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the stored status cannot be read, a fresh record is built from the
                        // message's first element, which is cast to KKAttachment. It gets status
                        // byte 0 and a new unique path, is saved, and the file is treated as
                        // unLoad.
                        KKAttachment attachment = (KKAttachment) message.getFirstElement();
                        long lastTime = ServerClock.getServerTime();
                        String localPath = FilePathUtil.getUniqueLocalPath(attachment.getName());
                        KKFileLocalStatuInfo localStatuInfo = new KKFileLocalStatuInfo();
                        localStatuInfo.setmSFileId(attachment.getMediaId());
                        localStatuInfo.setmNLastModifyTime(lastTime);
                        localStatuInfo.setmNStatus((byte) 0);
                        localStatuInfo.setmSMd5(attachment.getMd5());
                        localStatuInfo.setmUlSize(attachment.getSize());
                        localStatuInfo.setmSName(attachment.getName());
                        localStatuInfo.setmSLocalPath(localPath);
                        fileItem.setLocalPath(localPath);
                        saveLocalStatus(localStatuInfo);
                        downloadStatus = FiledownloadStatu.unLoad;
                        // The outer field is named explicitly because the local variable of the
                        // same name shadows it.
                        ChatFilePresenter.this.localStatuInfo = localStatuInfo;
                        refreshView();
                    }
                });

        mDisposable.add(disposable);
    }

    /**
     * Registers the listener again, because the local path may have changed since the last call.
     */
    private void refreshView() {
        final String localPath = fileItem.getLocalPath();
        FileProgressManager.getInstance().registerView(localPath, fileChangeListener);
        // On Wi-Fi a download starts for a failed, paused, downloading or unLoad state, or when
        // the file is missing. Off Wi-Fi it starts only when the file is missing; e.g. a failed
        // download whose partial file exists stays failed there.
        if (ConnectUtil.isWifiConnected(view2.getContext())) {
            if ((downloadStatus == FiledownloadStatu.downloadFail ||
                    downloadStatus == FiledownloadStatu.downloadPause
                    || downloadStatus == FiledownloadStatu.downloading
                    || downloadStatus == FiledownloadStatu.unLoad) || !new File(localPath).exists()) {

                download();
                downloadStatus = FiledownloadStatu.downloading;
            }
        } else {
            if (!new File(localPath).exists()) {
                download();
                downloadStatus = FiledownloadStatu.downloading;
            }
        }
        view2.updateStatus(downloadStatus, fileItem);
    }

    @Override
    public void download() {
        // An existing record that is not loading is set to 13 before saving, and the record is
        // saved either way. Byte 1 is then stored through updateDownloadStatus.
        if (localStatuInfo != null) {
            if (!localStatuInfo.isLoading()) {
                localStatuInfo.setmNStatus((byte) 13);
            }
            saveLocalStatus(localStatuInfo);
        }
        updateDownloadStatus((byte) 1);
        downloadStatus = FiledownloadStatu.downloading;
        view2.updateStatus(downloadStatus, fileItem);
        final File file = new File(fileItem.getLocalPath());
        // Creates the parent directories, such as the time-named subdirectory FilePathUtil may
        // add, before the download writes there.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A missing extension is taken from the local path, e.g. "/d/report.pdf" gives "pdf"; a
        // path with no dot leaves it empty.
        if (TextUtils.isEmpty(fileItem.getExt())) {
            int index = fileItem.getLocalPath().lastIndexOf(".");
            if (index > 0) {
                fileItem.setExt(fileItem.getLocalPath().substring(index + 1));
            }
        }
        // The media id is passed twice. No scheduler is set here, unlike in syncLocalStatus, so
        // callbacks run on the thread the service emits on.
        Disposable disposable = KKClient.getService(UserFileService.class)
                .downloadFile(fileItem.getMediaId(), fileItem.getLocalPath(), fileItem.getMediaId(), fileItem.getFuid(), true)
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder holder) {
                        // -1 means no byte is stored, so progress and sync events only update the
                        // view.
                        int status = -1;
                        if (holder.fileNotExist()) {
                            downloadStatus = FiledownloadStatu.fileNotExist;
                            status = 10;

                        } else if (holder.isFail()) {
                            downloadStatus = FiledownloadStatu.downloadFail;
                            status = 3;
                        } else if (holder.isSuccess()) {
                            IMMessage message = fileItem.getMessage();
                            // A successful download of a received message also sends its read
                            // status.
                            if (message != null && message.isReceive()) {
                                FileMessage2 f2 = new FileMessage2(message);
                                f2.sendReadStatus();
                            }
                            downloadStatus = FiledownloadStatu.done;
                            status = 2;
                        } else if (holder.isProgress()) {
                            downloadStatus = FiledownloadStatu.downloading;
                        } else if (holder.isSync()) {
                            downloadStatus = FiledownloadStatu.synchronize;
                            // Passes the transfer id and error message to the inherited countdown.
                            startCountDown(holder.getsTransId(), holder.getErrMsg());

                        } else if (holder.isCancle()) {
                            downloadStatus = FiledownloadStatu.downloadPause;
                            status = 12;

                        }

                        view2.updateStatus(downloadStatus, fileItem);
                        if (status != -1) {
                            updateDownloadStatus((byte) status);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged, then shown and stored as a failed download.
                        Logger.errorWithStack("文件下载失败", throwable);
                        downloadStatus = FiledownloadStatu.downloadFail;
                        view2.updateStatus(downloadStatus, fileItem);
                        updateDownloadStatus((byte) 3);
                    }
                });

        mDisposable.add(disposable);
    }

    /**
     * Writes the byte only when it differs from the stored one. It writes to the MsgService record
     * when localStatuInfo exists, otherwise to the AttachFile row. When no row exists, one is
     * created with status 0 and the item's metadata rather than with the passed byte.
     */
    private void updateDownloadStatus(byte status) {
        if (localStatuInfo != null) {
            if (localStatuInfo.getmNStatus() != status) {
                localStatuInfo.setmNStatus(status);
                saveLocalStatus(localStatuInfo);
            }
        } else {
            String attachId = fileItem.getAttachId();
            if (TextUtils.isEmpty(attachId)) {
                attachId = fileItem.getMediaId();
            }
            AttachFile attachFile = AppDbManager.getInstance().getDaoSession().getApiFileDbDao().queryBuilder()
                    .where(ApiFileDbDao.Properties.AttachId.eq(attachId)).unique();
            if (attachFile != null) {
                if (attachFile.getDownloadStatus() != status) {
                    attachFile.setDownloadStatus(status);
                    saveDbEntity(attachFile);
                }

            } else {
                // With neither attach id nor media id nothing is stored.
                if (TextUtils.isEmpty(attachId)) {
                    return;
                }
                AttachFile newAttachFile = new AttachFile();
                newAttachFile.setAttachId(attachId);
                newAttachFile.setDownloadStatus(0);
                newAttachFile.setFid(fileItem.getMediaId());
                newAttachFile.setAttachType(fileItem.getExt());
                newAttachFile.setFileSize(fileItem.getSize());
                newAttachFile.setMd5(fileItem.getMd5());
                newAttachFile.setLocalPath(fileItem.getLocalPath());
                newAttachFile.setOuid(fileItem.getFuid());
                saveDbEntity(newAttachFile);
            }
        }

    }

    @Override
    public void openFile() {
        // Any exception while building or starting the intent shows a toast; a null intent from
        // IntentFactory shows a dialog instead.
        try {
            Context context = view2.getContext();
            Intent intent = IntentFactory.getOpenFileIntent(context, new File(fileItem.getLocalPath()));
            if (intent != null) {
                context.startActivity(intent);
            } else {
                view2.showMessageDialog(R.string.chat_file_fail2, false);
            }
        } catch (Exception e) {
            view2.showToast(R.string.chat_file_fail, -1);
        }
    }

    @Override
    public boolean isDownloaded() {
        // True for every other state, including downloading, synchronize and fileNotExist.
        return downloadStatus != FiledownloadStatu.downloadFail
                && downloadStatus != FiledownloadStatu.downloadPause
                && downloadStatus != FiledownloadStatu.unLoad;
    }

    @Override
    public boolean isDownloading() {
        return downloadStatus == FiledownloadStatu.downloading;
    }

    /**
     * Does nothing when the item has no message, so table-path items never reach MsgService.
     */
    private void saveLocalStatus(KKFileLocalStatuInfo mSStatus) {
        IMMessage message = fileItem.getMessage();
        if (message != null) {
            msgService.saveFileLocalStatuInfo(message.getConvType(), message.getChatTargetId(), message.getClientMsgId(), mSStatus);
        }
    }

    /**
     * Always asks the service to cancel by media id; the stop dialog appears only if a download
     * was active.
     */
    @Override
    public void cancel() {
        if (downloadStatus == FiledownloadStatu.downloading) {
            downloadStatus = FiledownloadStatu.downloadPause;
            view2.showMessageDialog(R.string.chat_file_down_stop, false);
        }
        view2.updateStatus(downloadStatus, fileItem);
        KKClient.getService(UserFileService.class).cancel(fileItem.getMediaId());
    }

    @Override
    public void forwardFile() {
        IMMessage imMessage = fileItem.getMessage();
        if (imMessage != null) {
            ForwardHelper.startForward(view2.getContext(), imMessage);
        } else {
            // Without a message, a single-conversation file message is built from local item data
            // and the SafetyDataManager flags, then forwarded.
            String sid = fileItem.getMediaId();
            imMessage = IMMessageFactory.createFileMessageFull(EConvType.ECONV_TYPE_SINGLE, fileItem.getLocalPath(), 1L, sid, fileItem.getExt(), fileItem.getOriginFileName(), fileItem.getSize(), SafetyDataManager.getInstance().isDataNoLanding(), SafetyDataManager.getInstance().isPreviewWaterMark());
            ForwardHelper.startForward(view2.getContext(), imMessage);
        }

    }

    @Override
    public void starFile() {
        IMMessage imMessage = fileItem.getMessage();
        // A clone of the message is added to the collection.
        ActionListProvider.addToCollection(imMessage.getChatTargetId(), imMessage.getConvType(), imMessage.clone(), view2);
    }

    private void saveDbEntity(AttachFile newAttachFile) {
        // insertOrReplace makes a row with the same key overwrite the old one.
        AppDbManager.getInstance().getDaoSession().getApiFileDbDao().insertOrReplace(newAttachFile);
    }

    /**
     * Compares the event key with the item's current local path when each event arrives, so a path
     * set after registration still matches.
     */
    private class FileChangeListener implements ProgressListener {

        @Override
        public void onProgress(FileProgress progress, String key) {
            if (!TextUtils.equals(key, fileItem.getLocalPath())) {
                return;
            }
            view2.updateProgress(progress, fileItem);
        }

        @Override
        public String getViewKey() {
            // Uses the default toString, which differs per instance, as this listener's key.
            return toString();
        }
    }
}
