/*
 * Receives the files picked in a file chooser, turns each one into a file message for the
 * conversation given at construction, and sends all of them as one batch. Building the messages
 * runs on the computation scheduler, and the result is handled on the main thread. The loading
 * dialog is shown first and hidden on both success and failure. On success the chooser view is
 * finished; on failure it stays open and shows the error.
 */
package com.zallavo.im.model.chatmessage;

import com.nornerio.FileCallback;
import com.nornerio.FileChooseView;
import com.nornerio.model.FileInfo;
import com.zallavo.R;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileMessageSender implements FileCallback {

    private EConvType type;
    private long targetId;

    public FileMessageSender(EConvType type, long targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    @Override
    public void onFilesLoaded(final FileChooseView view, final List<FileInfo> files) {
        view.showLoadingDialog(view.getContext().getResources().getString(R.string.picker_processing), true, false);
        Observable.create(new ObservableOnSubscribe<List<IMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IMMessage>> emitter) throws Exception {
                try {
                    List<IMMessage> list = new ArrayList<>();
                    // Files are checked in order, and the first missing or zero-length file aborts
                    // the whole batch, so none is sent, including valid files listed before it.
                    for (FileInfo f : files) {
                        String path = f.getFilePath();
                        File file = new File(path);
                        if (!file.exists()) {
                            emitter.onError(new IllegalArgumentException("文件" + file.getName() + "不存在"));
                            return;
                        } else if (file.length() <= 0) {
                            emitter.onError(new IllegalArgumentException("文件" + file.getName() + "大小异常"));
                            return;
                        }

                        // The no-landing and preview-watermark flags are read from
                        // SafetyDataManager again for each file.
                        IMMessage message = IMMessageFactory.createFileMessageFromPath(type, path, targetId,
                                SafetyDataManager.getInstance().isDataNoLanding(),SafetyDataManager.getInstance().isPreviewWaterMark());

                        list.add(message);
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMMessage>>() {
                    @Override
                    public void accept(List<IMMessage> list) throws Exception {
                        // The batch is sent before the dialog is hidden; an empty selection
                        // reaches this point and sends an empty list.
                        KKClient.getService(MsgService.class).sendMessage(list);
                        view.hideLoading();
                        view.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.showMessage(1, "文件发送失败:" + throwable.getMessage());
                    }
                });
    }

}
