package com.zallavo.im.jsapi.ccwork.file;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.ApiFileManager;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;

import io.reactivex.functions.Consumer;

/**
 * Starts a file download for the page and answers once per FileLoadHolder emitted, with status 0
 * on success and 1 on failure.
 */
public class DownloadFile extends AbsBridgeHandler {

    public DownloadFile(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);

        // A payload that fails to parse leaves downloadFileDao null, and the handler then fails
        // the callback without starting a download.
        DownloadFileDao downloadFileDao = jsBridgeWrapper.parseJsonString(data, DownloadFileDao.class);
        if (downloadFileDao == null) {
            doCallBackFailed(function, 1, " data is null ");
            return;
        }
        // fileId: KKFile 文件Id    fid: 文件Fid     attachData: 文件信息（自定义）  attachType:kkFile fileName 文件名
        ApiFileManager.getInstance().downloadFile(downloadFileDao.fileId, downloadFileDao.fid,0,downloadFileDao.attachType).subscribe(new Consumer<FileLoadHolder>() {
            @Override
            public void accept(FileLoadHolder holder) {

                if (!holder.isFail()) {
                    doCallBack(function, downloadFileDao,holder,0);

                } else {
                    doCallBack(function, downloadFileDao,holder,1);

                }

            }
        }, new Consumer<Throwable>() {
            // Errors in the stream answer with an empty string body instead of the holder, still
            // with status 1.
            @Override
            public void accept(Throwable throwable) throws Exception {
                // wrong params 状态为1
                doCallBack(function, downloadFileDao,"",1);
            }
        });
    }


    class DownloadFileDao extends RegisterId {

        // 文件id
        String fileId;
        // fid
        String fid;
        // 文件信息 用作传递
        String attachData;
        // kkFile
        String attachType;
        // 文件名
        String fileName;

    }

}
