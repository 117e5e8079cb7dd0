/*
 * Adapts the SDK's UserFileService to the FileService interface used by the file module. The
 * service is fetched from KKClient once in the constructor, and every transfer call goes through
 * that one reference. observeEvents turns the file-load change stream into TransferResult values
 * by copying fields. download starts a transfer and returns that stream narrowed to a single
 * transfer id. Root and local video paths come from StoragePaths and the UserFile singleton.
 */
package com.zallavo.im.webSdk.file;

import android.text.TextUtils;

import com.zallavo.config.StoragePaths;
import com.zallavo.fileservice.FileService;
import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.fileservice.model.TransferResult;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.file.UserFileService;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class UserFileAdapter implements FileService {
    UserFileService userFileService;

    public UserFileAdapter(){
        userFileService = KKClient.getService(UserFileService.class);
    }

    @Override
    public String getRootPath() {
        return StoragePaths.imRootDir;
    }

    @Override
    public String getLocalVideoPath() {
        return UserFile.getInstance().getLocalVideoPath();
    }

    @Override
    public Observable<TransferResult> observeEvents() {
        // The stream from observerFileLoadChange is converted with toObservable; the raw Function
        // makes the cast in apply unchecked, so an element that is not a FileLoadHolder ends the
        // stream with ClassCastException.
        return userFileService.observerFileLoadChange().toObservable().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                FileLoadHolder fileLoadHolder = (FileLoadHolder) o;
                return toResult(fileLoadHolder);
            }

            // Copies the eight fields one for one, with no value changed or defaulted.
            public TransferResult toResult(FileLoadHolder fileLoadHolder) throws Exception {
                TransferResult transferResult = new TransferResult();
                transferResult.setFid(fileLoadHolder.getFid());
                transferResult.setMaxLen(fileLoadHolder.getMaxLen());
                transferResult.setMd5(fileLoadHolder.getMd5());
                transferResult.setRet(fileLoadHolder.getRet());
                transferResult.setsLocalPath(fileLoadHolder.getsLocalPath());
                transferResult.setuErrCode(fileLoadHolder.getuErrCode());
                transferResult.setsTransId(fileLoadHolder.getsTransId());
                transferResult.setuProgress(fileLoadHolder.getuProgress());
                return transferResult;
            }
        });
    }

    @Override
    public void enqueue(String eventTag, FileItem2 fileItem) {
        // enqueue hands the item's local path, fid, remote name, type and extension to
        // userFileService.upload under eventTag.
        userFileService.upload(eventTag, fileItem.getFileLocalPath(), fileItem.getFid(), fileItem.getRemoteName(), fileItem.getType(), fileItem.getExtension());
    }

    @Override
    public Observable<TransferResult> download(String eventTag, String tranAniKey, String transId, boolean isFavTab) {
        // Passes tranAniKey and transId on as localPath and remotePathPrefix. The transfer starts
        // before the filtered stream is built, so this Observable sees only events emitted after
        // the caller subscribes, unless the source replays them.
        upload(eventTag, tranAniKey, transId, isFavTab);
        // only pass events of this transfer
        return observeEvents().filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                TransferResult transferResult = (TransferResult) o;
                // TextUtils.equals treats two nulls as equal, so a null transId also matches
                // results that carry no transfer id.
                return TextUtils.equals(transferResult.getsTransId(), transId);
            }
        });
    }

    @Override
    public void upload(String eventTag, String localPath, String remotePathPrefix, boolean isUserFile) {
        // Forwards to userFileService.download with a fixed 0 as the fourth argument and
        // isUserFile last.
        userFileService.download(eventTag, localPath, remotePathPrefix, 0, isUserFile);
    }
}
