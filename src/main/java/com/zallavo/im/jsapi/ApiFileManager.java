/*
 * Downloads files for the JS API into one local folder and records the state of each download in
 * the database. downloadFile streams a download to "<fid>.tmp" and renames it to "<fid>.<mime>" on
 * result 0. Each update is saved as an AttachFile row and pushed into one relay shared by all
 * downloads, and the returned stream pairs each service update with a relay update that has the
 * same transfer id. control, cancel and getDownloadItemByAttachId work on downloads by that id.
 */
package com.zallavo.im.jsapi;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.ApiFileDbDao;
import com.zallavo.im.db.entity.AttachFile;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.file.UserFileService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;

public class ApiFileManager {
    /**
     * A partial file stays at the tmp path; only a rename after result 0 puts it at the final path
     * that checkDownload tests.
     */
    private static final String DOWNLOAD_TMP_MIME = "tmp";
    /**
     * Shared by every download; a PublishRelay keeps no past value, so subscribers see only
     * updates published after they subscribe.
     */
    private PublishRelay<FileLoadHolder> downloadBehaviorRelay = PublishRelay.create();


    /**
     * The holder class is loaded, and the single instance built, on the first getInstance call.
     */
    private static class ApiFileManagerBudler {
        static ApiFileManager manager = new ApiFileManager();
    }

    private ApiFileManager() {
    }

    public static ApiFileManager getInstance() {
        return ApiFileManagerBudler.manager;
    }

    public Observable<FileLoadHolder> downloadFile(String transId, String fid, long aid, String mime) {
        // Both paths share the fid: fid "ab12" with mime "pdf" gives <dir>/ab12.pdf and
        // <dir>/ab12.tmp.
        final String filePath = getApiDownloadPath(fid, mime);
        final String tmpPath = getApiDownloadPath(fid, DOWNLOAD_TMP_MIME);


        UserFileService userFileService = KKClient.getService(UserFileService.class);
        Observable<Boolean> boolMap = userFileService.downloadFile(transId, tmpPath, fid, aid, true).map(new Function<FileLoadHolder, Boolean>() {
            @Override
            public Boolean apply(FileLoadHolder fileLoadHolder) throws Exception {
                // result code 4 is neither stored nor published
                if (fileLoadHolder.getRet() == 4) {
                    return true;
                }
                if (fileLoadHolder.getRet() == 0) {
                    // The rename fails when a file is already at the final path, and then the
                    // holder's local path is left unchanged.
                    boolean b = renameFile(tmpPath, filePath);
                    if (b) {
                        fileLoadHolder.setsLocalPath(filePath);
                    }
                }
                Logger.error("call: downloadFile -->" + fileLoadHolder.getRet());
                AttachFile attachFile = new AttachFile();
                attachFile.setAttachId(transId);
                attachFile.setFid(fid);
                // The final path is stored whatever the result and whether or not the rename
                // worked.
                attachFile.setLocalPath(filePath);
                attachFile.setMd5(fileLoadHolder.getMd5());
                attachFile.setFileSize(fileLoadHolder.getMaxLen());
                attachFile.setAttachType(mime);
                attachFile.setOuid(aid);
                attachFile.setAttachData("");
                // stored as AttachFile's codes: missing file 10, in progress 1, success 2, failure 3, sync 11,
                // cancelled 12; any other result stays initial (0)
                attachFile.setDownloadStatus(fileLoadHolder.fileNotExist() ? 10 : fileLoadHolder.isProgress() ? 1
                        : fileLoadHolder.isSuccess() ? 2 : fileLoadHolder.isFail() ? 3 : fileLoadHolder.isSync() ? 11
                        : fileLoadHolder.isCancle() ? 12 : 0);
                // Database errors are printed and skipped, so the update is still published below.
                try {
                    AppDbManager.getInstance().getDaoSession().getApiFileDbDao().insertOrReplace(attachFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every downloadFile stream receives this, and the filter below drops updates with
                // other transfer ids.
                downloadBehaviorRelay.accept(fileLoadHolder);
                return true;
            }
        });
        // zip pairs the n-th service update with the n-th matching relay update and emits the
        // relay's holder.
        return Observable.zip(boolMap, downloadBehaviorRelay.filter(new Predicate<FileLoadHolder>() {
            @Override
            public boolean test(FileLoadHolder fileLoadHolder) {
                return TextUtils.equals(fileLoadHolder.getsTransId(), transId);
            }
        }), new BiFunction<Boolean, FileLoadHolder, FileLoadHolder>() {
            @Override
            public FileLoadHolder apply(Boolean aBoolean, FileLoadHolder fileLoadHolder) throws Exception {
                return fileLoadHolder;
            }
        });
    }

    /**
     * @param status 0,下载，1，暂停
     */
    public void control(String attachId, int status) {
        // Ids never saved by downloadFile have no row and are ignored for both statuses.
        AttachFile item = getDownloadItemByAttachId(attachId);
        if (item == null) {
            return;
        }
        if (status == 0) {
            // Restarts from the stored fid, owner id and mime; updates reach listeners through the
            // shared relay, so this subscriber discards them.
            downloadFile(item.getAttachId(), item.getFid(), item.getOuid(), item.getAttachType())
                    .subscribe(new Consumer<FileLoadHolder>() {
                        @Override
                        public void accept(FileLoadHolder fileLoadHolder) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else if (status == 1) {
            // Any status other than 0 or 1 does nothing.
            KKClient.getService(UserFileService.class).cancel(attachId);
        }
    }


    public void cancel(String attachId) {
        KKClient.getService(UserFileService.class).cancel(attachId);
    }

    public AttachFile getDownloadItemByAttachId(String attachId) {
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        return AppDbManager.getInstance().getDaoSession().getApiFileDbDao().queryBuilder()
                .where(ApiFileDbDao.Properties.AttachId.eq(attachId)).unique();
    }

    /**
     * True only when the names differ, the source exists, the target does not and File.renameTo
     * succeeds; an existing target is never overwritten.
     */
    public boolean renameFile(String oldStr, String newStr) {
        boolean res = false;
        if (!oldStr.equals(newStr)) {  //新的文件名和以前文件名不同时,才有必要进行重命名
            File oldF = new File(oldStr);
            File newF = new File(newStr);
            if (!oldF.exists()) {
                return res;  //重命名文件不存在
            }
            if (newF.exists()) {//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                return res;
            } else {
                res = oldF.renameTo(newF);
            }
        }
        return res;
    }

    /**
     * True when the final file is absent, so a download is still needed; a leftover tmp file is
     * not checked.
     */
    public boolean checkDownload(String fid, String mime) {
        String downloadPath = getApiDownloadPath(fid, mime);
        File file = new File(downloadPath);
        return !file.exists();
    }

    public Flowable<FileLoadHolder> getDownloadObservable() {
        // BUFFER queues every update for slow consumers instead of dropping any.
        return downloadBehaviorRelay.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * Makes the folder when it is absent, then returns <folder>/<fid>.<mime>.
     */
    public static String getApiDownloadPath(String fid, String mime) {
        String localFilePath = UserFile.getInstance().getLocalFilePath();
        File file = new File(localFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator + fid + "." + mime;
    }
}
