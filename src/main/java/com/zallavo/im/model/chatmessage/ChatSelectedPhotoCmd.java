/*
 * Handles the photo picker's result for a chat. A selection of exactly one video is transcoded to
 * an mp4 in the user's local video directory, renamed after the MD5 of its path, paired with a
 * copied thumbnail and sent as a video message; any other selection is built into image messages
 * on an IO thread and sent from the main thread. onSelectDone closes any earlier progress dialog
 * and stores a new one in the shared weak reference, which the transcode callbacks, the cancel
 * listener and the Rx observer all read to update or close it. A sent video brings ChatActivity
 * back to the top, while a finished image send closes the picker activity unless the selection
 * came from bottomInputView.
 */
package com.zallavo.im.model.chatmessage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zallavo.R;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.chat.ChatUtils;
import com.zallavo.im.ui.chat.ImageMessageBuilder;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.androidtranscoder.MediaTranscoder;
import com.zallavo.libs.androidtranscoder.format.AndroidFormatStrategyPresets;
import com.zallavo.libs.androidtranscoder.format.MediaFormatStrategy;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Future;

public class ChatSelectedPhotoCmd implements PhotoSelectCmd {
    private static final long serialVersionUID = 3L;
    /**
     * Holds the subscription of the current image send; it is disposed once onComplete runs.
     */
    Disposable Disposable;
    /**
     * Points to the current progress dialog; each selection replaces it, and cancel, failure or
     * completion clears it so that later callbacks find null.
     */
    private WeakReference<LoadingDialog2> loadingDialogWeakReference;
    /**
     * Conversation type and target id are copied into every message built here.
     */
    private EConvType type;
    private long targetId;

    public ChatSelectedPhotoCmd(EConvType type, long targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public void onSelectDone(List<PhotoInfo> selected, WeakReference<Activity> reference, PhotoSelectType selectType, PickImageHelper.PickImageOption option) {
        // Returns before creating a dialog or sending anything when ChatUtils rejects the
        // activity.
        if (!ChatUtils.checkActivity(reference.get())) return;

        // Closes a dialog still left from an earlier selection, so only one is on screen.
        if (null != loadingDialogWeakReference && null != loadingDialogWeakReference.get()) {
            if (loadingDialogWeakReference.get().isShowing()) {
                loadingDialogWeakReference.get().dismiss();
            }
            loadingDialogWeakReference.clear();
        }

        LoadingDialog2 loadingDialog2;
        // Only a list of size 1 whose item is a video takes the transcode path; two videos, or a
        // video plus an image, go to sendImage as images.
        if (selected.size() == 1 && selected.get(0).isVideo()) {
            // The message starts with an empty progress text; onTranscodeProgress later fills in
            // the percentage.
            loadingDialog2 = DialogFactory2.createProgressDialog(reference.get(), reference.get().getString(R.string.kk_transcode_video, ""), true, false);
            loadingDialogWeakReference = new WeakReference<>(loadingDialog2);
            sendVideo(selected, reference, selectType, option);
        } else {
            loadingDialog2 = DialogFactory2.createProgressDialog(reference.get(), reference.get().getResources().getString(R.string.picker_processing), true, false);
            loadingDialogWeakReference = new WeakReference<>(loadingDialog2);
            sendImage(selected, reference, selectType, option);
        }
        // sendVideo clears the reference when transcoding cannot start, so in that case the dialog
        // is never shown.
        if (null != loadingDialogWeakReference.get()) {
            loadingDialog2.show();
        }
    }


    private void sendVideo(List<PhotoInfo> selected, WeakReference<Activity> reference, PhotoSelectType selectType, PickImageHelper.PickImageOption option) {
        MediaFormatStrategy mediaFormatStrategy = AndroidFormatStrategyPresets.createDefaultStrategy();
        PhotoInfo photoInfo = selected.get(0);
        // The picker's thumbnail path becomes the video's thumbnail source; it is copied and then
        // deleted on completion.
        final String videoPath = photoInfo.getThumbPath();
        final String localVideoPath = UserFile.getInstance().getLocalVideoPath();
        // The temporary output is named by the current time in milliseconds; mkdirs creates the
        // video directory if it is missing.
        final File tempFile = new File(localVideoPath, System.currentTimeMillis() + ".mp4");
        tempFile.getParentFile().mkdirs();
        try {
            // The returned Future is what the cancel listener below uses to stop the transcode; an
            // IOException at start goes to the catch block.
            final Future<Void> transcodeFuture = MediaTranscoder.getInstance().transcodeVideo(photoInfo.getAbsolutePath(), tempFile.getAbsolutePath(), mediaFormatStrategy, new MediaTranscoder.Listener() {
                @Override
                public void onTranscodeProgress(double progress) {
                    Logger.d("ChatSelectedPhotoCmd", "progress:" + progress);
                    final LoadingDialog2 loadingDialog = loadingDialogWeakReference.get();
                    if (null != loadingDialog) {
                        // Progress is a fraction, for example 0.374 becomes (int) 37.4 = 37 and
                        // the text "37%".
                        loadingDialog.setMessage(reference.get().getString(R.string.kk_transcode_video, (int) (progress * 100) + "%"));
                    }
                }

                @Override
                public void onTranscodeCompleted() {

                    Logger.d("ChatSelectedPhotoCmd", "onTransCompleted");
                    final LoadingDialog2 loadingDialog = loadingDialogWeakReference.get();
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        // cancel, unlike dismiss, also runs the OnCancelListener set below, which
                        // clears the weak reference.
                        loadingDialog.cancel();
                    }

                    String tempPathId = tempFile.getAbsolutePath();
                    String thumbPath = videoPath;

                    VideoMessageBuilder videoMessageBuilder = null;
                    File mFile = new File(tempPathId);

                    // width, height and duration of the transcoded video
                    String[] fileLWD = FileUtils.getVideoInfo(tempPathId);
                    // Indices 0, 1 and 2 are read as width, height and duration; a non-numeric
                    // entry throws NumberFormatException.
                    Integer width = Integer.valueOf(fileLWD[0]);
                    Integer height = Integer.valueOf(fileLWD[1]);
                    Integer duration = Integer.valueOf(fileLWD[2]);
                    String videoName = mFile.getName();
                    // The MD5 of the temporary path gives the final names: <dir>/<md5>.mp4 for the
                    // video and <dir>/<md5>_thumb.cnt for the thumbnail. videoName keeps the
                    // timestamp name.
                    String fileUid = Md5Utils.md5HexOfPath(tempPathId);
                    String outDir = mFile.getParent();
                    String localPath = outDir + File.separator + fileUid;
                    File fileKkCnt = new File(localPath + ".mp4");
                    mFile.renameTo(fileKkCnt);
                    File mThumbnailFile = new File(thumbPath);
                    File mThumbFile = new File(localPath + "_thumb.cnt");
                    // The thumbnail is copied only if its source exists, but its path is passed to
                    // the builder either way.
                    if (mThumbnailFile.exists()) {
                        FileUtils.copyFileTo(mThumbnailFile, mThumbFile);
                        mThumbnailFile.delete();
                    }
                    videoMessageBuilder = new VideoMessageBuilder(type, targetId,
                            fileKkCnt.getAbsolutePath(), mThumbFile.getAbsolutePath(), fileUid, StringUtils.randomUuidNoDashes(), "mp4", videoName, duration, width, height);

                    KKClient.getService(MsgService.class).sendMessage(videoMessageBuilder.getMessage());
                    if (null != reference.get()) {
                        Intent intent = new Intent(reference.get(), ChatActivity.class);

                        // CLEAR_TOP finishes the activities above an existing ChatActivity, and
                        // SINGLE_TOP reuses that instance instead of creating another one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        reference.get().startActivity(intent);
                    }
                }

                @Override
                public void onTranscodeCanceled() {
                    Logger.d("ChatSelectedPhotoCmd", "onTranscodeCanceled");
                    // On cancel the dialog is closed and no message is sent.
                    final LoadingDialog2 loadingDialog = loadingDialogWeakReference.get();
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }

                @Override
                public void onTranscodeFailed(Exception exception) {
                    Logger.errorWithStack("ChatSelectedPhotoCmd", exception);
                    final LoadingDialog2 loadingDialog = loadingDialogWeakReference.get();
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    // The error dialog appears only when the activity is an AbsBaseActivity;
                    // otherwise the failure is only logged.
                    if (null != reference.get() && reference.get() instanceof AbsBaseActivity) {
                        ((AbsBaseActivity) reference.get()).showErrDialog(reference.get().getString(R.string.kk_compress_fail));
                    }


                }
            });

            final LoadingDialog2 loadingDialog = loadingDialogWeakReference.get();
            if (null != loadingDialog) {
                // Cancelling the dialog interrupts the running transcode through its Future and
                // drops the dialog reference.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (transcodeFuture != null) {
                            transcodeFuture.cancel(true);
                        }
                        loadingDialogWeakReference.clear();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the reference here makes onSelectDone skip showing the dialog.
            loadingDialogWeakReference.clear();
            if (null != reference.get() && reference.get() instanceof AbsBaseActivity) {
                ((AbsBaseActivity) reference.get()).showErrDialog(reference.get().getString(R.string.kk_compress_fail));
            }
        }

    }


    private void sendImage(List<PhotoInfo> selected, WeakReference<Activity> reference, PhotoSelectType selectType, PickImageHelper.PickImageOption option) {

        // Building the messages runs on the IO scheduler, and the result is observed on the
        // Android main thread.
        Observable.create(new ObservableOnSubscribe<List<IMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IMMessage>> emitter) throws Exception {
                try {
                    // The picker option's isSendOrig flag is passed through to the image builder
                    // with the whole selection.
                    List<IMMessage> builders = ImageMessageBuilder.buildImageMessages(type, targetId, AppContext.context, selected, option.isSendOrig);
                    emitter.onNext(builders);
                    emitter.onComplete();
                } catch (Exception e) {
                    // Any building failure is routed to onError, which shows a toast and closes
                    // the dialog.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<IMMessage>>() {

            @Override
            public void onSubscribe(Disposable d) {
                Disposable = d;

            }

            @Override
            public void onNext(List<IMMessage> messageBuilders) {
                // The whole selection is sent as one list in a single call.
                KKClient.getService(MsgService.class).sendMessage(messageBuilders);

            }

            @Override
            public void onError(Throwable e) {
                Activity activity = reference.get();
                // The error toast is built from the activity held by the weak reference passed
                // into onSelectDone.
                DialogFactory2.showStatusToast(activity, activity.getResources().getString(R.string.picker_image_error), false);
                final LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                if (null != loadingDialog2 && loadingDialog2.isShowing()) {
                    DialogUtils.dismissDialog(loadingDialog2);
                    loadingDialogWeakReference.clear();
                }
            }

            @Override
            public void onComplete() {

                final LoadingDialog2 loadingDialog2 = loadingDialogWeakReference.get();
                if (null != loadingDialog2 && loadingDialog2.isShowing()) {
                    DialogUtils.dismissDialog(loadingDialog2);
                    loadingDialogWeakReference.clear();
                }
                if (Disposable != null) {
                    // The subscription is released once the single emission has completed.
                    if (!Disposable.isDisposed()) Disposable.dispose();
                }

                // After an image send the picker activity is closed, unless the selection came
                // from bottomInputView.
                if (selectType != PhotoSelectType.bottomInputView) {
                    Activity activity = reference.get();
                    if (null != activity && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });
    }

}
