/*
 * Pushes download progress events to the web page. The constructor subscribes to ApiFileManager's
 * shared download observable and registers the subscription with addDisposable. Every emitted
 * FileLoadHolder then becomes one bridge event through sendResult. Calls to handler add nothing
 * beyond the base class.
 */
package com.zallavo.im.jsapi.ccwork.file;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.ApiFileManager;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;

import io.reactivex.functions.Consumer;

public class OnDownload extends AbsEventBridgeHandler {

    public OnDownload(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        addDisposable(ApiFileManager.getInstance().getDownloadObservable().subscribe(new Consumer<FileLoadHolder>() {
            @Override
            public void accept(FileLoadHolder fileLoadHolder) {
                // Only holders with ret 3 build a result; any other ret value sends a null result.
                if (fileLoadHolder.getRet() == 3) {
                    // Progress is a whole percent, e.g. 512 of 2048 gives "25"; a max length of 0
                    // is reported as "0".
                    OnDownloadResult onDownloadResult = new OnDownloadResult(fileLoadHolder.getsTransId(), fileLoadHolder.isSuccess(), fileLoadHolder.getMd5(), String.valueOf(fileLoadHolder.getMaxLen() == 0 ? 0 : fileLoadHolder.getuProgress() * 100 / fileLoadHolder.getMaxLen()));
                    sendResult(onDownloadResult);
                } else {
                    sendResult(null);
                }
            }
        }));

    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
    }

    private void sendResult(OnDownloadResult onDownloadResult) {
        // A non-null result goes out with status 0 and "OK", a null one with status 1 and "ERROR".
        jsBridgeWrapper.doCallEvent(this.getClass(), onDownloadResult, onDownloadResult == null ? 1 : 0, onDownloadResult == null ? "ERROR" : "OK");
    }

    /**
     * 返回结果实体类
     */
    private class OnDownloadResult {
        // id
        String id;
        // isMotion 准备发送本地资源
        boolean isMotion;
        // md5
        String md5;
        // downloadProgress
        String downloadProgress;

        /**
         * isMotion receives the holder's isSuccess flag, and id receives its transfer id.
         */
        public OnDownloadResult(String id, boolean isMotion, String md5, String downloadProgress) {
            this.id = id;
            this.isMotion = isMotion;
            this.md5 = md5;
            this.downloadProgress = downloadProgress;
        }
    }

}
