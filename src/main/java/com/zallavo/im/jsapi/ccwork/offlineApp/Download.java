/*
 * Makes sure an offline web app package is present at the version the page asks for, downloading
 * and unpacking it when needed. handler parses appid and fid, and getOfflineAppInfo resolves the
 * app folder for the signed-in cid and checks its version. A missing or older package leads to
 * downloadFile, whose finished download goes to unZipFile. One call can fire the callback many
 * times: status -100 per progress step, then 0 when ready, or 10, 16 or 17 on failure. All
 * subscriptions go into mDisposable, which onDestroy disposes.
 */
package com.zallavo.im.jsapi.ccwork.offlineApp;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.exception.offlineApp.AppMissException;
import com.zallavo.im.jsapi.exception.offlineApp.VersionLowException;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.OfflineAppManger;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ZipUtils;
import com.zallavo.netbase.http.ExceptionHandle.ResponseThrowable;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Download extends AbsBridgeHandler {

    private final String APPID = "appid";
    private final String FID = "fid";

    public Download(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        // A null parse result, a rejected appid, or any other exception escaping getOfflineAppInfo
        // is caught here and answered with status 1.
        try {
            DownloadDao downloadDao = jsBridgeWrapper.parseJsonString(data, DownloadDao.class);

            getOfflineAppInfo(function, downloadDao);
        } catch (Exception e) {
            e.printStackTrace();
            doCallBack(function, null, 1);
        }

    }


    private void getOfflineAppInfo(WJCallbacks function, DownloadDao data) {
        checkAppId(data.appid);
        File offlineApp = OfflineAppManger.GET_APP_PATH(KKClient.getService(AuthService.class).getCid(), data.appid);
        try {
            // Only AppMissException and VersionLowException lead to a download; when neither is
            // thrown, the installed copy counts as current and is reported at once with status 0.
            OfflineAppManger.checkOfflineAppVersion(offlineApp, data.fid);
            doCallBack(function, data, null, 0);
        } catch (AppMissException | VersionLowException e) {
            e.printStackTrace();
            downloadFile(function, data, offlineApp);
        }
    }


    private void downloadFile(WJCallbacks function, DownloadDao data, File fileAppPath) {
        Disposable disposable = OfflineAppManger.checkAndDownload(fileAppPath, data.fid)
                .flatMap(new Function<FileLoadHolder, ObservableSource<FileLoadHolder>>() {
                    @Override
                    public ObservableSource<FileLoadHolder> apply
                            (FileLoadHolder loadHolder) throws Exception {
                        Logger.i("OfflineAppManger download: " + loadHolder.getsTransId());
                        // A nonzero error code is turned into a ResponseThrowable, so the error
                        // consumer below maps it to a status.
                        if (loadHolder.getuErrCode() == 0) {
                            return Observable.just(loadHolder);
                        } else {
                            return Observable.error(new ResponseThrowable("", loadHolder.getuErrCode()));
                        }
                    }
                })
                .subscribe(new Consumer<FileLoadHolder>() {
                    @Override
                    public void accept(FileLoadHolder fileLoadHolder) {
                        // Example: 512 of 2048 bytes sends tags {size:"512", total:"2048"} with
                        // status -100. Holders that are neither progress nor success are ignored.
                        if (fileLoadHolder.isSuccess() || fileLoadHolder.isProgress()) {
                            Map<String, String> tags = new HashMap<>();
                            tags.put("size", String.valueOf(fileLoadHolder.getuProgress()));
                            tags.put("total", String.valueOf(fileLoadHolder.getMaxLen()));
                            doCallBack(function, data, tags, -100);
                            // On success the -100 report goes out first, and only then does
                            // unpacking start and later send the final status.
                            if (fileLoadHolder.isSuccess()) {
                                try {
                                    unZipFile(function, data, new File(fileLoadHolder.getsLocalPath()),
                                            fileAppPath);
                                } catch (Exception e) {
                                    // An exception thrown while starting the unzip is answered
                                    // with status 17, the same code used for download error -19.
                                    doCallBack(function, data, null, 17);
                                }

                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error code -19 maps to 17 and any other ResponseThrowable to 10; other
                        // throwable types get no callback.
                        if (throwable instanceof ResponseThrowable) {
                            if (((ResponseThrowable) throwable).code == -19) {
                                doCallBack(function, data, null, 17);

                            } else {
                                doCallBack(function, data, null, 10);
                            }
                        }
                    }
                });

        // Held so that onDestroy can stop an unfinished download.
        mDisposable.add(disposable);

    }


    /**
     * Rejects ".", ".." and any slash or backslash, so appid names one folder below the app root
     * and cannot climb out of it. A null appid passes this check.
     */
    private static void checkAppId(String appId) {
        if (appId != null && (appId.equals(".") || appId.equals("..")
                || appId.indexOf('/') >= 0 || appId.indexOf('\\') >= 0)) {
            throw new IllegalArgumentException("invalid appid: " + appId);
        }
    }


    private void unZipFile(WJCallbacks function, DownloadDao data, File file, File targetDir) {
        Disposable subscribe = OfflineAppManger.upZipFile(file, targetDir, data.fid)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        doCallBack(function, data, null, 0);
                    }
                })
                .subscribe(new Consumer<ZipUtils.ZipResult>() {
                    @Override
                    public void accept(ZipUtils.ZipResult tag) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doCallBack(function, data, null, 16);
                    }
                });

        mDisposable.add(subscribe);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Field initializers run at construction regardless of where the field is declared, so this
     * exists before handler can run.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    class DownloadDao extends RegisterId {
        // appid
        String appid;
        // fid
        String fid;

    }
}
