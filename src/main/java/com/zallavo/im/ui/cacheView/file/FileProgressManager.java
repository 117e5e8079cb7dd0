/*
 * Tracks per-file transfer progress in a path-keyed cache and broadcasts every change to the
 * registered view listeners through ViewProgressSupplier. Progress arrives by three routes: the
 * UserFileService change stream subscribed in the constructor, direct calls to updateProgress or
 * finishLoad, and postProgress or postFinish. The post methods run on the caller's thread when it
 * is the main looper and otherwise hand the work to a main-looper Handler. Running entries carry
 * result code 3, while finishLoad removes the entry and sends 0 or 1. Views register by key and
 * immediately receive any cached state for their path.
 */
package com.zallavo.im.ui.cacheView.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.reference.SoftReferenceMap;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;

import io.reactivex.functions.Consumer;

public class FileProgressManager {

    private static FileProgressManager instance = new FileProgressManager();
    /**
     * 缓存文件下载进度
     */
    private SoftReferenceMap<String, FileProgress> progressCache;
    /**
     * 界面关联
     */
    private ViewProgressSupplier viewSupplier;

    /**
     * Message codes: what 0 is a progress update with arg1 = max and arg2 = progress; what 1 is a
     * finish, with arg1 1 for success and 0 for failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateProgress((String) msg.obj, msg.arg1, msg.arg2);
                    break;
                case 1:
                    finishLoad((String) msg.obj, msg.arg1 == 1);
                    break;
                default:
                    break;
            }
        }
    };

    public static FileProgressManager getInstance() {
        return instance;
    }

    /**
     * Public even though a shared instance exists; each constructed instance opens its own
     * subscription to the file-load stream.
     */
    public FileProgressManager() {
        progressCache = new SoftReferenceMap<>();
        viewSupplier = ViewProgressSupplier.getInstance();
        KKClient.getService(UserFileService.class)
                .observerFileLoadChange()
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder fileLoadHolder) {
                        if (fileLoadHolder.isProgress()) {
                            updateProgress(fileLoadHolder.getsLocalPath(), fileLoadHolder.getMaxLen(), fileLoadHolder.getuProgress());
                        }
                        // Completion events keep the cached entry, unlike finishLoad, but set its
                        // code, so isInProgress turns false. With no cached entry, a fresh one is
                        // built only to send the notification.
                        if (fileLoadHolder.getRet() == 1 || fileLoadHolder.getRet() == 0) {
                            FileProgress progress = getProgress(fileLoadHolder.getsLocalPath());
                            if (progress == null) {
                                progress = new FileProgress(fileLoadHolder.getMaxLen(), fileLoadHolder.getuProgress());
                            }
                            progress.setRet(fileLoadHolder.getRet());
                            notifyProgress(progress, fileLoadHolder.getsLocalPath());
                        }
                    }
                });
    }


    public void clearCache() {
        progressCache.clear();
    }

    /**
     * 更新进度
     */
    public void updateProgress(String filePath, int maxLen, int uProgress) {
        FileProgress progress = progressCache.get(filePath);
        if (progress == null) {
            progress = new FileProgress(maxLen, uProgress);
            progressCache.put(filePath, progress);
        } else {
            progress.setMax(maxLen);
            progress.setProgress(uProgress);
        }
        // 3 is neither success nor failure, so isCompleted() is false and isInProgress() reports
        // true.
        progress.setRet(3);
        notifyProgress(progress, filePath);
    }

    /**
     * 删除进度
     */
    public FileProgress removeProgress(String filePath) {
        return progressCache.remove(filePath);
    }


    /**
     * 是否进行中
     */
    public boolean isInProgress(String filePath) {
        FileProgress progress = getProgress(filePath);
        if (progress == null) {
            return false;
        } else {
            return !progress.isCompleted();
        }
    }

    /**
     * 获取进度
     */
    public FileProgress getProgress(String filePath) {
        return progressCache.get(filePath);
    }

    /**
     * 发送进度,非主线程时转到主线程处理
     */
    public void postProgress(String filePath, int maxLen, int uProgress) {
        // On the main thread the update runs synchronously; otherwise the values travel in the
        // Message fields and updateProgress runs later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateProgress(filePath, maxLen, uProgress);
        } else {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = filePath;
            msg.arg1 = maxLen;
            msg.arg2 = uProgress;
            handler.sendMessage(msg);
        }
    }


    /**
     * 这里不处理下载,只通知进度更新
     */
    public void notifyProgress(FileProgress progress, String msgId) {
        // msgId is whatever key the caller used; the callers in this class pass file paths.
        Logger.d("ProgressViewHolder", "刷新进度 path =" + msgId + " 进度=" + progress.getPercentText());
        fileProgressChanges(progress, msgId);
    }

    public void fileProgressChanges(FileProgress progress, String msgId) {
        viewSupplier.fileProgressChanges(progress, msgId);
    }


    /**
     * 注册界面
     */
    public void registerView(String msgId, ProgressListener valueListener) {
        // When containsKey reports the view key present, the new listener is not stored and the
        // earlier one stays registered.
        if (!viewSupplier.containsKey(valueListener.getViewKey())) {
            viewSupplier.put(valueListener.getViewKey(), valueListener);
        }
        // Replays the cached state right away, so a newly registered view does not wait for the
        // next event.
        FileProgress fp = getProgress(msgId);
        if (fp != null) {
            valueListener.onProgress(fp, msgId);
        }
    }

    /**
     * 加载结束,发送失败还是成功的消息
     */
    public void finishLoad(String filePath, boolean success) {
        // Removing first means later isInProgress calls return false; with no entry, a 0/0
        // progress is sent, which shows as 0%.
        FileProgress progress = removeProgress(filePath);
        if (progress == null) {
            progress = new FileProgress(0, 0);
        }
        progress.setRet(success ? 0 : 1);
        notifyProgress(progress, filePath);
    }

    /**
     * 发送结束的信号
     */
    public void postFinish(String filePath, boolean success) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishLoad(filePath, success);
        } else {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = filePath;
            msg.arg1 = success ? 1 : 0;
            handler.sendMessage(msg);
        }
    }

}
