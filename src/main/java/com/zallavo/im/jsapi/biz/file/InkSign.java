/*
 * Lets the page have a PDF signed in an external viewer app and returns the uploaded result.
 * handler checks name and url, places the file under an "inkSign" folder in the external cache,
 * reuses a local copy whose md5 matches, and otherwise downloads it behind a cancelable progress
 * dialog. onFileDownloaded copies the file into a tmp/ sibling and openInk opens that copy for
 * result 1001, while observableResult waits for the matching result and compares md5s. If the copy
 * changed and the user confirms, doTransfer moves it into upload/, uploads it, and on success
 * moves it over the original and replies with fid and md5.
 */
package com.zallavo.im.jsapi.biz.file;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.zallavo.R;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.browser.JsWebFragment;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.net.http.api.FileApi;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.dialog.LoadingDialog2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子签名
 */

@SuppressLint("CheckResult")
public class InkSign extends AbsBridgeHandler {

    /**
     * Shared by the download and upload steps; doTransfer reuses it when a download already
     * created it.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Disposed when the user confirms cancelling the download.
     */
    private Disposable downloadDisposable;
    /**
     * False while a download is running; the "continue" button re-shows progress only while it is
     * still false.
     */
    private boolean isDownloaded;
    private AlertDialog cancelDownloadDialog;
    /**
     * originFile is the cached copy under inkSign; tempFile starts as the tmp/ copy and later
     * points to the upload/ file.
     */
    private File originFile, tempFile;
    /**
     * md5 of originFile taken before editing; a different md5 after the viewer returns means the
     * file was changed.
     */
    private String originFileMd5;


    public InkSign(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handler(String jsonData, WJCallbacks function) {
        super.handler(jsonData, function);

        try {
            // A malformed payload only prints the JSONException; no callback is sent.
            JSONObject jsonObject = new JSONObject(jsonData);
            String url = jsonObject.optString("url");
            String name = jsonObject.optString("name");
            String md5 = jsonObject.optString("md5");

            // optString returns "" for a missing key, so an absent name or url also fails here.
            if (TextUtils.isEmpty(name)) {
                doCallBackFailed(-1, "field name can't be empty");
                return;
            }
            if (TextUtils.isEmpty(url)) {
                doCallBackFailed(-1, "field url can't be empty");
                return;
            }

            File dir = new File(jsBridgeWrapper.getContext().getExternalCacheDir(), "inkSign");
            // The return value is ignored; an already existing folder is fine.
            dir.mkdir();
            File target = new File(dir, name);
            // Rejects names that resolve outside the folder, such as ones containing "../".
            if (!isInsideDir(dir, target)) {
                doCallBackFailed(-1, "field name is invalid");
                return;
            }
            originFile = target;
            boolean isDown = true;
            // A local copy is reused only when the page sends an md5 equal to the file's. With md5
            // empty or missing the file is always downloaded again, even if it exists.
            if (originFile.exists()) {
                String localMd5 = Md5Utils.md5HexOfFile(originFile);
                if (!TextUtils.isEmpty(md5) && TextUtils.equals(md5, localMd5)) {
                    isDown = false;
                }
            }
            if (isDown) {
                downloadFile(url, name);
            } else {
                onFileDownloaded(originFile);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. The separator added
     * to base prevents sibling-prefix matches: for dir /cache/inkSign, /cache/inkSignOther/a.pdf
     * does not start with "/cache/inkSign/" and gives false. An IOException also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    private void downloadFile(String url, final String fileName) {
        // Starts at "0k" of "0k" and is cancelable, which routes a back press to the confirmation
        // dialog below.
        loadingDialog = DialogFactory2.createProgressDialog(jsBridgeWrapper.getContext(), fileName + " " + jsBridgeWrapper.getContext().getString(R.string.kk_file_down, "0k", "0k"), true, false);
        // Progress events are keyed by the url on RxBus and stop when destoryRelay emits; each
        // updates the message with received size (index) over total (byteCount).
        RxBus.getInstance().toObservable(url, FileApi.DownloadProgress.class)

                .toObservable().takeUntil(destoryRelay).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FileApi.DownloadProgress>() {
                    @Override
                    public void accept(FileApi.DownloadProgress progressResponseBody) throws Exception {
                        if (loadingDialog != null) {
                            String max = Formatter.formatShortFileSize(jsBridgeWrapper.getContext(), progressResponseBody.byteCount);
                            String cur = Formatter.formatShortFileSize(jsBridgeWrapper.getContext(), progressResponseBody.index);
                            loadingDialog.setMessage(fileName + " " + jsBridgeWrapper.getContext().getString(R.string.kk_file_down, cur, max));

                        }
                    }
                });
        loadingDialog.show();
        // Cancelling asks for confirmation: the negative button disposes the download, the
        // positive one re-shows progress unless the download finished meanwhile. The dialog itself
        // cannot be cancelled.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelDownloadDialog = new AlertDialog.Builder(jsBridgeWrapper.getContext())
                        .setMessage(R.string.kk_download_cancel)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DisposableUtils.disposeAll(downloadDisposable);
                            }
                        }).setPositiveButton(R.string.kk_download_continue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!isDownloaded) {
                                    loadingDialog.show();
                                }
                            }
                        }).setCancelable(false)
                        .create();
                cancelDownloadDialog.show();
            }
        });
        // Reset before subscribing so the confirmation dialog sees a download in progress.
        isDownloaded = false;
        downloadDisposable = FileApi.downloadFile(url, originFile.getAbsolutePath())
                .takeUntil(destoryRelay).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // On completion, both dialogs are closed before the signing step starts.
                        isDownloaded = true;
                        if (cancelDownloadDialog != null && cancelDownloadDialog.isShowing()) {
                            cancelDownloadDialog.dismiss();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        jsBridgeWrapper.dispose();
                        onFileDownloaded(originFile);
                    }
                });
    }

    /**
     * The viewer edits a copy in tmp/, so the cached original stays unchanged until an upload
     * succeeds.
     */
    private void onFileDownloaded(File originFile) {
        //复制文件到临时文件夹
        originFileMd5 = Md5Utils.md5HexOfFile(originFile);
        tempFile = new File(originFile.getParent(), "tmp/" + originFile.getName());
        FileUtils.copyFileTo(originFile, tempFile);
        openInk(tempFile, originFileMd5);
    }

    /**
     * Takes only one result for key "1001" (the request code openInk uses), hashes the temp file
     * on the io scheduler, and decides on the main thread. If the md5 equals the original, nothing
     * more happens and the page gets no reply.
     */
    private void observableResult(String originFileMd5) {
        RxBus.getInstance().toObservable("1001", JsWebFragment.FragmentResult.class)
                .toObservable().takeUntil(destoryRelay).take(1L).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<JsWebFragment.FragmentResult, String>() {
                    @Override
                    public String apply(JsWebFragment.FragmentResult fragmentResult) throws Exception {
                        return Md5Utils.md5HexOfFile(new File(tempFile.getAbsolutePath()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String md5) throws Exception {
                        //若md5与原始的相同，则说明未修改文件，否则相反
                        if (!TextUtils.equals(md5, originFileMd5)) {
                            new AlertDialog.Builder(jsBridgeWrapper.getContext())
                                    .setMessage(R.string.kk_sign_over)
                                    .setNegativeButton(R.string.kk_continue_edit, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Uses the field rather than the parameter, so
                                            // repeated edits still compare against the md5 of the
                                            // untouched original.
                                            openInk(tempFile, InkSign.this.originFileMd5);
                                        }
                                    }).setNeutralButton(R.string.kk_abort_sign, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //终止签名，直接删除tempFile
                                    boolean b = tempFile.delete();
                                    Logger.log("delete temp file: %s", b);
                                }
                            }).setCancelable(false)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            doTransfer(cb);
                                        }
                                    }).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                    }
                });

    }

    @SuppressLint("CheckResult")
    private void doTransfer(final WJCallbacks function) {

        // Random id for this upload, used to filter the shared upload event stream down to this
        // transfer.
        final String transID = StringUtils.randomUuidNoDashes();

        // Only created here when no download ran, that is when a matching local copy was reused.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory2.createProgressDialog(jsBridgeWrapper.getContext(), "", false, false);
        }

        // The edited copy is moved into an upload/ sibling and tempFile follows it, so the success
        // branch renames the file that was actually uploaded.
        File uploadFile = new File(originFile.getParent(), "upload/" + originFile.getName());
        uploadFile.getParentFile().mkdir();
        tempFile.renameTo(uploadFile);
        tempFile = uploadFile;
        // md5 of the uploaded file is sent with the upload and returned to the page.
        final String fileMD5 = Md5Utils.md5HexOfFile(uploadFile);
        String formatShortFileSize = Formatter.formatShortFileSize(jsBridgeWrapper.getContext(), uploadFile.length());
        loadingDialog.setMessage(jsBridgeWrapper.getContext().getString(R.string.kk_uploading, "0", formatShortFileSize));


        /**
         * 上传状态回调
         */
        loadingDialog.show();
        // The listener is attached before upload is called, so this transfer's events pass through
        // the filter once they start.
        KKClient.getService(UserFileService.class).observerFileLoadChange()

                .filter(new Predicate<FileLoadHolder>() {
                    @Override
                    public boolean test(FileLoadHolder fileLoadHolder) throws Exception {
                        return TextUtils.equals(fileLoadHolder.getsTransId(), transID);
                    }
                })
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder fileLoadHolder) throws Exception {
                        // On success the page gets the server fid and the uploaded md5 with code
                        // 0, and the uploaded file is renamed onto originFile, so a later call
                        // whose md5 matches reuses the signed version.
                        if (fileLoadHolder.isSuccess()) {
                            loadingDialog.dismiss();
                            ResultDao dao = new ResultDao();
                            dao.fid = fileLoadHolder.getFid();
                            dao.md5 = fileMD5;

                            originFile.deleteOnExit();
                            boolean b = tempFile.renameTo(originFile);
                            Logger.log("delete old file,  move tempFile:%s", b);
                            doCallBack(function, dao, 0);

                        } else if (fileLoadHolder.isProgress()) {
                            if (loadingDialog != null) {
                                String cur = Formatter.formatShortFileSize(jsBridgeWrapper.getContext(), fileLoadHolder.getuProgress());
                                String max = Formatter.formatShortFileSize(jsBridgeWrapper.getContext(), fileLoadHolder.getMaxLen());
                                loadingDialog.setMessage(jsBridgeWrapper.getContext().getString(R.string.kk_uploading, cur, max));
                            }
                        } else if (fileLoadHolder.isFail()) {
                            jsBridgeWrapper.getActivity().showToast("上传错误...");
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
        // The empty string and the "file" and "pdf" arguments are passed as is.
        KKClient.getService(UserFileService.class).upload(transID, uploadFile.getAbsolutePath()
                , "", fileMD5, "file", "pdf");


    }

    /**
     * Registers the result listener before launching the viewer so the returning result is caught.
     * The intent opens the file as a file Uri with type application/pdf in one fixed external app
     * component, using request code 1001, which matches the RxBus key. Any exception, such as the
     * activity not being found, is only printed.
     */
    private void openInk(File targetFile, String md5) {
        try {
            observableResult(md5);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            JsWebContract.JsWebView activity = jsBridgeWrapper.getActivity();
            Uri uri;
            uri = Uri.fromFile(targetFile);
            intent.setDataAndType(uri, "application/pdf");
            intent.setComponent(new ComponentName("com.ebenkg.pdf", "com.ebenkg.pdf.PageShowActivity"));
            activity.startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reply payload: the file id from the upload service and the md5 of the uploaded file.
     */
    class ResultDao {
        String fid;
        String md5;
    }
}
