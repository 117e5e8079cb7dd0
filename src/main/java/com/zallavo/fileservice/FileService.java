/*
 * Contract for the app-supplied transfer backend. Transfers are started through enqueue, download
 * or upload, and every transfer's results are pushed on the single stream from observeEvents.
 * BatchLoader matches results on that stream by transId.
 */
package com.zallavo.fileservice;

import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.fileservice.model.TransferResult;

import io.reactivex.Observable;

/**
 * The transfers and storage the file service works with, handed in by the app (FileServiceInit).
 * Results of every transfer arrive on observeEvents, told apart by their transId.
 */
public interface FileService {

    String getRootPath();

    String getLocalVideoPath();

    Observable<TransferResult> observeEvents();

    /**
     * Starts uploading the item; its results carry eventTag as transId.
     */
    void enqueue(String eventTag, FileItem2 fileItem);

    Observable<TransferResult> download(String eventTag, String tranAniKey, String transId, boolean isFavTab);

    void upload(String eventTag, String localPath, String remotePathPrefix, boolean isUserFile);
}
