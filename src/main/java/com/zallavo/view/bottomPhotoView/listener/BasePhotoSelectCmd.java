/*
 * Prepares a picked video and reports its final path through the onVideoCompressDone hook while a
 * progress dialog is shown. videoCompress uses only the first PhotoInfo. A file of at most 3 MiB
 * is copied on an IO thread into the cache directory under a digest-based name. A larger file is
 * transcoded by MediaTranscoder into a timestamped file, which is then renamed by its digest. Both
 * paths share one weakly held LoadingDialog2 that initDialog creates and that later steps update
 * or cancel.
 */
package com.zallavo.view.bottomPhotoView.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zallavo.libs.androidtranscoder.MediaTranscoder;
import com.zallavo.libs.androidtranscoder.format.AndroidFormatStrategyPresets;
import com.zallavo.libs.androidtranscoder.format.MediaFormatStrategy;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Future;

public abstract class BasePhotoSelectCmd implements PhotoSelectCmd {

    /**
     * Receives the final .mp4 path and does nothing unless overridden. In the copy path it runs on
     * the main thread after the activity is finished; in the transcode path it runs from the
     * completion callback before finish().
     */
    protected void onVideoCompressDone(String newAbsolutePath) {}

    /**
     * Tracks one dialog at a time. Every reader calls get() and checks for null, because the
     * cancel listener may clear the reference or the dialog may be collected.
     */
    private WeakReference<LoadingDialog2> loadingDialogWeakReference;

    /**
     * Dismisses and forgets any previous dialog before showing the new one. videoCompress calls
     * this first, so the field is non-null by the time any callback dereferences it.
     */
    protected void initDialog(Context context, String message) {
        LoadingDialog2 loadingDlg;
        if (loadingDialogWeakReference != null && loadingDialogWeakReference.get() != null) {
            if (loadingDialogWeakReference.get().isShowing()) {
                loadingDialogWeakReference.get().dismiss();
            }
            loadingDialogWeakReference.clear();
        }
        loadingDlg = DialogFactory2.createProgressDialog(context, message, true
                , false);
        loadingDialogWeakReference = new WeakReference<>(loadingDlg);
        loadingDlg.show();
    }

    @SuppressLint("CheckResult")
    public void videoCompress(List<PhotoInfo> photoInfos, final WeakReference<Activity> activity, final String videoCacheDirPath) {

        // Precondition: the activity reference must still hold an activity here, or getString
        // throws. "%0" is the starting text, which onTranscodeProgress replaces in the transcode
        // path.
        initDialog(activity.get(), activity.get().getString(R.string.kk_transcode_video, "%0"));
        MediaFormatStrategy format = AndroidFormatStrategyPresets.createDefaultStrategy();
        // An empty list throws IndexOutOfBoundsException here, after the dialog is already
        // showing.
        final PhotoInfo photoInfo = photoInfos.get(0);
        final String thumbPath = photoInfo.getThumbPath();
        final File videoFile = new File(photoInfo.getAbsolutePath());

        //不需要压缩的小视频
         if (videoFile.length() <= 3 * 1024 * 1024) {

            // The cutoff is 3 * 1024 * 1024 = 3,145,728 bytes. File.length() returns 0 for a
            // missing file, so such a file takes this branch. The copy runs on an IO thread and
            // the result is delivered on the main thread.
            Observable.just(photoInfo.getAbsolutePath()).subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String videoPath) throws Exception {
                            return computeTargetPath(videoPath);
                        }

                        // Joins the cache dir, the hex digest and ".mp4" by plain concatenation,
                        // so videoCacheDirPath must end with a separator: "/cache/" plus digest
                        // "ab12" gives "/cache/ab12.mp4". The copy is skipped when the source
                        // already is that path or the target exists, so the same video is cached
                        // once.
                        public String computeTargetPath(String srcVideoPath) throws Exception {
                            String videoDigest = Md5Utils.md5HexOfFile(videoFile);
                            videoDigest += ".mp4";
                            String targetFileName = videoCacheDirPath + videoDigest;
                            if (srcVideoPath.equals(targetFileName)) {
                                return targetFileName;
                            }
                            File targetFile = new File(targetFileName);
                            if (!targetFile.exists()) {
                                FileUtils.copyFileTo(new File(srcVideoPath), targetFile);
                            }
                            return targetFileName;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // Here the activity is finished before the hook runs.
                    if (activity.get() != null) {
                        activity.get().finish();
                    }
                    onVideoCompressDone(s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failure while digesting or copying closes the dialog; the error dialog
                    // appears only if the activity is still alive and is an AbsBaseActivity.
                    LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.cancel();
                    }
                    if (activity.get() != null && activity.get() instanceof AbsBaseActivity) {
                        ((AbsBaseActivity) activity.get()).showErrDialog(activity.get().getString(R.string.kk_compress_fail));
                    }
                }
            });

            return;
        } else {//需要压缩
            // The timestamp keeps temporary names apart. mkdirs makes sure the cache directory
            // exists before the transcoder writes into it.
            final File tempVideoFile = new File(videoCacheDirPath, System.currentTimeMillis() + ".mp4");
            tempVideoFile.getParentFile().mkdirs();

            try {
                // The returned Future is captured by the cancel listener below so the job can be
                // stopped. An IOException while starting the job goes to the catch block.
                final Future<Void> submit = MediaTranscoder.getInstance()
                        .transcodeVideo(photoInfo.getAbsolutePath(),
                                tempVideoFile.getAbsolutePath(), format, new MediaTranscoder.Listener() {
                                    @Override
                                    public void onTranscodeProgress(double v) {
                                        Logger.logDebug("MomentsPublishPhotoCmd", "progress:" + v);
                                        LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                                        if (loadingDialog2 != null) {
                                            // v is a fraction: 0.427 becomes (int) 42.7 = 42 and
                                            // shows "42%".
                                            loadingDialog2.setMessage(activity.get().getString(R.string.kk_transcode_video, ((int) (v * 100)) + "%"));
                                        }
                                    }

                                    @Override
                                    public void onTranscodeCompleted() {
                                        Logger.logDebug("MomentsPublishPhotoCmd", "onTransCompleted");
                                        LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                                        // Dialog.cancel() also fires the OnCancelListener set
                                        // below, which clears the weak reference.
                                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                                            loadingDialog2.cancel();
                                        }
                                        // The output is renamed in the same directory to the
                                        // md5HexOfPath value plus ".mp4", so "123.mp4" becomes
                                        // "<digest>.mp4", and the hook receives the renamed path.
                                        String newAbsolutePath = tempVideoFile.getAbsolutePath();
                                        String videoThumbPath = thumbPath;
                                        java.io.File videoFile = new java.io.File(newAbsolutePath);
                                        String fileName = videoFile.getName();
                                        String md5 = Md5Utils.md5HexOfPath(newAbsolutePath);
                                        String filePath = videoFile.getParent() + java.io.File.separator + md5;
                                        String tempPath = filePath + ".mp4";
                                        File temp = new File(tempPath);
                                        videoFile.renameTo(temp);
                                        newAbsolutePath = temp.getAbsolutePath();
                                        // 将转码后的文件重命名（用md5）
                                        onVideoCompressDone(newAbsolutePath);
                                        if (activity.get() != null) {
                                            activity.get().finish();
                                        }
                                    }

                                    @Override
                                    public void onTranscodeCanceled() {
                                        Logger.logDebug("ChatSelectedPhotoCmd", "onTranscodeCanceled");
                                        LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                                            loadingDialog2.cancel();
                                        }
                                    }

                                    @Override
                                    public void onTranscodeFailed(Exception e) {
                                        Logger.errorWithStack("ChatSelectedPhotoCmd", e);
                                        LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                                            loadingDialog2.cancel();
                                        }
                                        if (activity.get() != null && activity.get() instanceof AbsBaseActivity) {
                                            ((AbsBaseActivity) activity.get()).showErrDialog(activity.get().getString(R.string.kk_compress_fail));
                                        }
                                    }
                                });
                // This is attached after the job starts so it can capture the Future. Any cancel
                // of the dialog, whether by the user or by the callbacks above, calls cancel(true)
                // on the job and clears the reference.
                LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                if (loadingDialog2 != null) {
                    loadingDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (submit != null) {
                                submit.cancel(true);
                            }
                            loadingDialogWeakReference.clear();
                        }
                    });
                }
            } catch (IOException e) {
                // The job failed to start: the dialog is closed and, for an AbsBaseActivity, the
                // error dialog is shown, as in onTranscodeFailed.
                e.printStackTrace();
                LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.cancel();
                }
                if (activity.get() != null && activity.get() instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) activity.get()).showErrDialog(activity.get().getString(R.string.kk_compress_fail));
                }
            }
        }
    }
}
