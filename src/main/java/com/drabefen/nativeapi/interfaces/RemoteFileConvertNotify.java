/*
 * Progress reports for one RemoteFileConvert job, matched by the id convert returned: upload,
 * conversion and saving.
 */
package com.drabefen.nativeapi.interfaces;

public interface RemoteFileConvertNotify {

    void onFileUploadState(long id, long totalSize, long sentSize, int sendStatus);

    void onFileConvertState(long id, String guid, int status, int waitCount, long leftSeconds);

    void onFileSaveState(long id, String guid, long status);
}
