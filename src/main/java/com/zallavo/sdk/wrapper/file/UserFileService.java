/*
 * Client contract for file transfers and log access; only the returned streams report progress,
 * and the void commands just send requests.
 */
package com.zallavo.sdk.wrapper.file;

import android.support.annotation.Keep;

import io.reactivex.Flowable;
import io.reactivex.Observable;

@Keep
public interface UserFileService {

    /**
     * Sends the download and emits the holders for that transfer, matched by transId.
     */
    Observable<FileLoadHolder> downloadFile(String sTransId, String fileNa, String fid, long nContentSize, boolean sync);

    void download(String sTransId, String fileLocalPath, String sFid, long fileSize, boolean sync);

    void upload(String sTransId, String fileLocalPath, String sFid, String sMd5, String sType, String sExt);

    Observable<String> getLogPath();

    void cancel(String sTransId);

    Flowable<FileLoadHolder> observerFileLoadChange();

    void notifyLogFileFlaush();
}
