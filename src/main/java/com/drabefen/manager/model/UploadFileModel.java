/*
 * Drives one document upload-and-convert at a time through a native converter and reports its
 * progress to a single UploadCallback. uploadFile opens images straight on the whiteboard. Other
 * files start a conversion, and its nonzero id marks an upload in progress. The native callbacks
 * onFileUploadState, onFileConvertState and onFileSaveState notify the listener, retry failures
 * and finally open the saved document. A Handler keeps a 30-second watchdog that each callback
 * pushes back, plus a 100 ms first check, and cancel clears these together with the id and retry
 * counters.
 */
package com.drabefen.manager.model;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.drabefen.log.Logger;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.util.BitmapUtils2;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.FileConvertInfo;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.RemoteFileConvert;
import com.drabefen.nativeapi.interfaces.RemoteFileConvertNotify;

import java.io.File;

public class UploadFileModel implements RemoteFileConvertNotify {

    private static final String TAG = "UploadFileModel";
    private static UploadFileModel instance;

    private UploadCallback listener;

    /**
     * Nonzero while an upload is in progress; uploadFile ignores further files until it returns to
     * 0.
     */
    private long uploadFileId = 0;
    /**
     * Set when an upload callback reports state 5; MSG_CHECK_STATE compares it with uploadFileId.
     */
    private long uploadedFileId = 0;
    private int  uploadRetryCount = 0;
    private int  convertRetryCount = 0;
    /**
     * True from the start of an upload until the first upload or convert callback, so that first
     * callback keeps the pending MSG_CHECK_STATE instead of clearing it.
     */
    private boolean awaitingFirstCallback = false;
    private String  fileName = "";
    private String  filePath = "";

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, and
     * every timeout and post runs there.
     */
    private UploadHandler handler = new UploadHandler();
    private RemoteFileConvert remoteFileConvert;

    private UploadFileModel() {
        remoteFileConvert = new RemoteFileConvert();
        create();
    }

    /**
     * Building the instance also registers it with the native converter through init.
     */
    public static UploadFileModel getInstance() {
        if (null == instance) {
            instance = new UploadFileModel();
        }

        return instance;
    }

    private void create() {
        remoteFileConvert.init(this);
    }

    /**
     * A native cancel is sent only when an upload is in progress, then the converter is released,
     * but the instance stays reachable through getInstance.
     */
    public void destroy() {
        boolean isSending = (uploadFileId != 0);
        cancelUpload(isSending);
        remoteFileConvert.release();
    }

    public void uploadFile(File file) {
        if (!file.exists()) {
            return;
        }

        // Images skip conversion and the single-upload guard and open at once.
        if (BitmapUtils2.isImageFile(file.getName())) {
            openLocalImage(file.getAbsolutePath());
            return;
        }

        // A second upload while one is running is dropped without telling the listener.
        if (uploadFileId != 0) {
            return;
        }

        filePath = file.getAbsolutePath();
        uploadFileId = remoteFileConvert.convert(DocManager.getRootDirGuid(), filePath,
                true, "jpg", 320);

        // 文件路径长度
        Logger.info(TAG, "start upload fileId : " + uploadFileId +
                ", filePath: " + filePath + ", length:" + filePath.length());

        // A zero id means the converter did not start, which is reported as a non-retry failure
        // with state 0.
        if (uploadFileId == 0) {
            if (null != listener) {
                listener.onUploadFailed(false, 0);
            }
        } else {
            awaitingFirstCallback = true;
            fileName = file.getName();
            // After 100 ms, MSG_CHECK_STATE ends an upload that state 5 already reported, or else
            // shows the progress view and arms the 30 s upload timeout.
            handler.sendEmptyMessageDelayed(UploadHandler.MSG_CHECK_STATE, 100);
        }
    }

    private void openLocalImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so width and height are obtained without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        WhiteBoardModel.getInstance().openWb(path, options.outWidth, options.outHeight);
        updateLayout();
    }

    /**
     * isSending decides whether the native converter is told to cancel; callbacks pass false when
     * the native side has already ended the job. The call does nothing when no upload is in
     * progress.
     */
    public void cancelUpload(boolean isSending) {
        if (uploadFileId != 0) {
            if (isSending) {
                remoteFileConvert.cancel(uploadFileId);
            }
            cancel();
        }
    }

    private void cancel() {
        uploadFileId = 0;
        uploadRetryCount = 0;
        convertRetryCount = 0;

        // Removing all messages stops both timeouts, any pending first check and any posted
        // document open for the cleared upload.
        handler.removeCallbacksAndMessages(null);
        // updateLayout runs directly on the main looper; from other threads it is posted to the
        // handler.
        if (ViewUtil.isOnMainLooper()) {
            updateLayout();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            });
        }
    }

    private void updateLayout() {
        // Cultivate layout switches to full-screen data mode, and any other layout returns to
        // normal mode without full screen.
        if (MeetingModel.getInstance().getLayoutType() == MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_DATA);
            MeetingModel.getInstance().setFullType(MeetingModel.FullType.DATA_FULL_SCREEN, false);
        } else {
            MeetingModel.getInstance().setFullType(MeetingModel.FullType.NOT_FULL_SCREEN, false);
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_NORMAL);
        }
    }

    public long getFileId() {
        return uploadFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isStart() {
        return uploadFileId != 0;
    }

    public int getUploadRetryCount() {
        return uploadRetryCount;
    }

    public int getConvertRetryCount() {
        return convertRetryCount;
    }

    @Override
    public void onFileUploadState(long id, long totalSizes, long sentSizes, int sendStatus) {
        // 上传状态
        Logger.info(TAG, "Upload fileId: " + id + ", totalBytes: " + totalSizes +
                    ", UploadedBytes: " + sentSizes + ", state: " + sendStatus);
        // Without a listener the callback is only logged, and no timeout is re-armed.
        if (null == listener) {
            return;
        }

        // Each upload callback pushes the upload timeout 30 s ahead and replaces any pending
        // convert timeout.
        resetTimeout(UploadHandler.MSG_FAIL);
        if (sendStatus == FileConvertInfo.UploadState.UPLOAD_STATE_UNKNOWN.getValue()) {
            // An unknown state restarts the conversion through retryUpload, then still reports a
            // retrying failure and the last progress.
            retryUpload(true);
            listener.onUploadFailed(true, sendStatus);
            listener.onUploadProgress(totalSizes, sentSizes);
            return;
        } else if (sendStatus == FileConvertInfo.UploadState.UPLOAD_STATE_UPLOADING.getValue()) {
            listener.onUploadProgress(totalSizes, sentSizes);
            return;
        } else if (sendStatus == 5) {
            uploadedFileId = id;
            return;
        }

        // Every other state ends the upload without a native cancel.
        listener.onUploadFailed(false, sendStatus);
        cancelUpload(false);
    }

    @Override
    public void onFileConvertState(long id, String guid, int status, int nWaitCount, long leftSeconds) {
        // 转换状态
        Logger.info(TAG, "Convert fileId: " + id + ", state: " + status +
                                ", queueFiles: " + nWaitCount + ", remainTime: " + leftSeconds);
        if (null == listener) {
            return;
        }

        // Each convert callback replaces the pending timeout with a 30 s convert timeout.
        resetTimeout(UploadHandler.MSG_CONVERT_STOPPED);
        // A failed conversion restarts from the stored file path through retryUpload, while a
        // cancelled one ends the upload.
        if (status == FileConvertInfo.ConvertState.CONVERT_STATE_WAITNG.getValue()) {
            // 文件正在等待转换
            listener.onConvertWaiting(nWaitCount);
        } else if (status == FileConvertInfo.ConvertState.CONVERT_STATE_CONVERTING.getValue()) {
            // 文件正在转换
            listener.onConverting(fileName);
        } else if (status == FileConvertInfo.ConvertState.CONVERT_STATE_FAILED.getValue()) {
            // 文档转换失败
            retryUpload(false);
            listener.onConvertStopped(true);
        } else if (status == FileConvertInfo.ConvertState.CONVERT_STATE_CANCELED.getValue()) {
            // 转换被中止
            listener.onConvertStopped(false);
            cancelUpload(false);
        }
    }

    @Override
    public void onFileSaveState(long id, String guid, long status) {
        // 保存状态
        Logger.info(TAG, "SaveState, fileId : " + id + ", id : " + guid + ", result : " + status);

        // The save result ends both timeouts whatever it is.
        handler.removeCallbacksAndMessages(null);
        if (status != 0) {
            notifyFailure(false);
        } else if (WhiteBoardManager.isFull()) {
            notifyFailure(true);
        } else {
            // The saved file is found by guid in the root document list; if no item matches,
            // the save is reported as failed and the upload is cleared.
            for (FileListItem item : DocManager.getCurDocList(DocManager.getRootDirGuid())) {
                if (guid.equals(item.guidFile)) {
                    // The open is posted so it runs on the handler's looper rather than on the
                    // callback thread.
                    handler.post(() -> openDocItem(item));
                    return;
                }
            }
            notifyFailure(false);
        }
    }

    private void openDocItem(FileListItem item) {
        long result = WhiteBoardModel.getInstance().openWb(item);
        ShareBeanManager.setShowById(result);
        updateLayout();
        // A negative result from openWb reports a failed save and cancels. In either case only the
        // id is reset below, and the retry counters are left as they are.
        if (result < 0) {
            notifyFailure(false);
        }
        getInstance().uploadFileId = 0;
    }

    private void notifyFailure(boolean isFull) {
        if (null != listener) {
            listener.onSaveFailed(isFull);
        }
        cancelUpload(false);
    }

    /**
     * Upload and convert retries are counted separately, and only cancel resets the counters. With
     * the limit of 3, the first and second failures of a kind restart the conversion and the third
     * cancels: counts 1 and 2 retry, and 3 gives up.
     */
    private void retryUpload(boolean isUpload) {
        int count;
        if (isUpload) {
            uploadRetryCount++;
            count = uploadRetryCount;
        } else {
            convertRetryCount++;
            count = convertRetryCount;
        }

        if (count < 3) {
            // A retry gets a new id that later callbacks carry; a zero id reports failure and
            // clears the state.
            uploadFileId = remoteFileConvert.convert(DocManager.getRootDirGuid(), filePath,
                    true, "jpg", 320);
            if (uploadFileId == 0) {
                if (null != listener) {
                    listener.onUploadFailed(false, 0);
                }
                cancel();
            }
        } else {
            cancelUpload(false);
        }
    }

    /**
     * Only the listener and the static reference are dropped, and destroy is not called, so the
     * next getInstance builds a new instance and registers it again.
     */
    public static void releaseObj() {
        if (null != instance) {
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(UploadCallback callback) {
        listener = callback;
    }

    /**
     * On the first callback the pending MSG_CHECK_STATE is kept. Later callbacks first clear every
     * message, so only the newest timeout of either kind stays queued. For example, an upload
     * callback at t=0 arms MSG_FAIL for t=30 s, and a convert callback at t=10 s replaces it with
     * MSG_CONVERT_STOPPED at t=40 s.
     */
    private void resetTimeout(int msg) {
        if (awaitingFirstCallback) {
            awaitingFirstCallback = false;
        } else {
            /*
             * 移除队列中所有的回调和消息。
             */
            handler.removeCallbacksAndMessages(null);
        }

        /*
         * 文档上传超时，需要两个回调: 上传超时和文档转换超时。
         *
         * 更新超时消息为:
         *  上传进度改变, 改变MSG_FAIL超时消息;
         *  文档转换状态改变, 改变MSG_CONVERT_STOPPED超时消息;
         */
        handler.sendEmptyMessageDelayed(msg, UploadHandler.TIME_OUT);
    }

    private static class UploadHandler extends Handler {

        // 上传失败
        static final int MSG_FAIL = 1;
        // 文档转换失败
        static final int MSG_CONVERT_STOPPED = 2;
        // 上传发送后，首次回调只提示进度条，没有状态更新。回调超时处理后进度条界面。
        static final int MSG_CHECK_STATE = 3;
        // 延迟时间
        private static final int TIME_OUT = 30 * 1000;

        @Override
        public void handleMessage(Message msg) {
            Logger.info(TAG, "UploadHandler msg : " + msg.what);
            // Messages act on whatever instance getInstance returns at that moment and are dropped
            // when it has no listener.
            UploadFileModel model = UploadFileModel.getInstance();
            if (null == model.listener) {
                return;
            }

            switch (msg.what) {
                // A timeout means no callback arrived for 30 s; both kinds report to the listener
                // and send a native cancel.
                case MSG_FAIL:
                    model.listener.onUploadFailed(false, 0);
                    model.cancelUpload(true);
                    break;
                case MSG_CONVERT_STOPPED:
                    model.listener.onConvertStopped(false);
                    model.cancelUpload(true);
                    break;
                case MSG_CHECK_STATE:
                    // Equal ids mean state 5 arrived for the current upload before this check. The
                    // upload is then cleared here without a native cancel, layout update or
                    // counter reset, and is reported with state 5.
                    if (model.uploadedFileId == model.uploadFileId) {
                        removeCallbacksAndMessages(null);
                        model.uploadedFileId = 0;
                        model.uploadFileId = 0;
                        model.listener.onUploadFailed(false, 5);
                    } else {
                        /*
                         * 这里只重置MSG_FAIL消息。
                         *
                         * 只有在第一次发送消息，没有及时回调，会到这里更新UI。
                         */
                        model.resetTimeout(UploadHandler.MSG_FAIL);
                        // A sum of -1 and a value of 0 are sent as progress before any real size
                        // is known.
                        model.updateLayout();
                        model.listener.onUploadProgress(-1, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Events go to the one listener set through setListener, on the thread of the native callback
     * or on the handler's looper.
     */
    public interface UploadCallback {

        /**
         * 上传进度反馈
         *
         * @param sum : 总进度
         * @param val : 当前进度
         */
        void onUploadProgress(long sum, long val);

        /**
         * 上传失败
         */
        void onUploadFailed(boolean retry, int state);

        /**
         * 文档转换失败
         */
        void onConvertStopped(boolean isFailed);

        /**
         * 文档转换排队等待
         *
         * @param count : 排队文件数
         */
        void onConvertWaiting(int count);

        /**
         * 正在转换文档
         */
        void onConverting(String fileName);

        /**
         * 保存文档失败
         *
         * @param isFull : 是否为文件关联个数超上限
         */
        void onSaveFailed(boolean isFull);
    }
}
