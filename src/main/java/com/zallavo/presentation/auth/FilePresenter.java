/*
 * Serves a FileStatusView with local download status and file downloads. start() creates the
 * disposable container and msgService, so loadFileLocalStatus, downloadFile and
 * saveFileLocalStatuInfo need start() first. Load and download results reach the view on the main
 * thread, and stop() disposes them. cancel stops a download by its url.
 */
package com.zallavo.presentation.auth;

import com.zallavo.presentation.view.FileStatusView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FilePresenter implements Presenter {

    private MsgService msgService;
    private CompositeDisposable mDisposable;
    private FileStatusView chatView;

    public FilePresenter(FileStatusView fileStatusView) {
        chatView = fileStatusView;
    }

    @Override
    public void start() {
        // A new container is created on each start, so the presenter can restart after stop().
        mDisposable = new CompositeDisposable();
        msgService = KKClient.getService(MsgService.class);

    }

    @Override
    public void stop() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /*
     * 获取文件的本地下载信息
     * */
    public void loadFileLocalStatus(EConvType eConvType, long userId, long srvMsgId) {
        // The lookup runs on the io scheduler and delivers to the view on the main thread.
        Disposable disposable = msgService.getFileLocalStatuInfo(eConvType, userId, srvMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKFileLocalStatuInfo>() {
                    @Override
                    public void accept(KKFileLocalStatuInfo kkFileLocalStatuInfo) throws Exception {
                        chatView.showFileStatus(kkFileLocalStatuInfo);
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * path is the target file; its parent directories are created first so the download has a
     * folder to write into.
     */
    public void downloadFile(String url, String path, String name) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Progress is delivered on the main thread so showFileLoad can touch the view;
        // download errors are consumed here and not passed to the view.
        Disposable ds = KKClient.getService(UserFileService.class)
                .downloadFile(url, path, name, 0, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder fileLoadHolder) {
                        chatView.showFileLoad(fileLoadHolder);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        mDisposable.add(ds);
    }

    /*
     * 保存文件下载信息
     * */
    public void saveFileLocalStatuInfo(EConvType eConvType, long convId, long srvMsgId, KKFileLocalStatuInfo fileStatus) {
        // Writes the status for the given conversation and server message id through msgService,
        // which start() sets.
        msgService.saveFileLocalStatuInfo(eConvType, convId, srvMsgId, fileStatus);
    }

    /**
     * Cancels by url, so it targets the same download that downloadFile started with that url.
     */
    public void cancel(String url) {
        // Fetches the service itself, so it works without start().
        KKClient.getService(UserFileService.class).cancel(url);
    }
}
