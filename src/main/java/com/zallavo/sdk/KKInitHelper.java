/*
 * Sets up per-process logging and background resources: stores the application context for later
 * use, starts the log writer with a UI or Core prefix depending on which process is running, then
 * on an Rx computation thread ensures the log directory exists and initializes ring types.
 */
package com.zallavo.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;

import com.zallavo.config.CacheUtils;
import com.zallavo.config.StoragePaths;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.LogWriter;
import com.zallavo.util.RingTypes;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

@Keep
public class KKInitHelper {

    public static Context appContext;

    @SuppressLint("CheckResult")
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        String prefix = ProcessUtils.isUiProcess(appContext) ? "UI" : "Core";
        LogWriter.getInstance().init(appContext, prefix, StoragePaths.logDir);
        Observable.just(0).observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                onInit(integer);
            }

            public void onInit(Integer integer) {
                CacheUtils.ensureDirWithProtectFile(StoragePaths.logDir);
                RingTypes.init(appContext);

            }
        }, new Consumer<Throwable>() {
            // Errors from the background step are caught here and dropped, so init never fails
            // because of them.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
