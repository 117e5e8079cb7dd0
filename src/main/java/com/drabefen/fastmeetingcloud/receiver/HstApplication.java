/*
 * Sets up the standalone meeting app process. onCreate records the singleton, marks the platform
 * as Android and starts the native meeting core with the saved server and network settings. Only
 * when external-storage write permission is held does it start file logging, usage reporting and
 * crash upload, and set isInitComplete. It also registers activity lifecycle callbacks that keep a
 * weak reference to the latest created or started activity, plus a connectivity broadcast receiver
 * that onTerminate unregisters.
 */
package com.drabefen.fastmeetingcloud.receiver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.util.Log;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.log.FileLogger;
import com.drabefen.log.LogcatLogger;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.crash.CrashConfig;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.manager.util.AppConfigReader;
import com.drabefen.manager.util.AppPaths;
import com.drabefen.manager.util.DeviceUtils;
import com.drabefen.manager.util.AppConfig2;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.wbtech.ums.UmsAgent;

import java.lang.ref.WeakReference;

public class HstApplication extends BaseApplication {
    private static final String TAG = "HstApplication";
    /**
     * Assigned in onCreate, so getInstance returns null before the application object has been
     * created.
     */
    private static HstApplication instance;
    /**
     * Stays false when storage permission was missing during init, so callers can tell whether
     * logging, reporting and crash handling are running.
     */
    public boolean isInitComplete = false;

    public static HstApplication getInstance() {
        return instance;
    }

    /**
     * Held weakly so a finished activity can still be garbage-collected, which means get() may
     * return null.
     */
    private WeakReference<Activity> currentActivity;
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Because && binds tighter than ||, the reference is replaced only when none is held,
            // or when the held activity is still alive and is a different one.
            if (currentActivity == null || currentActivity.get() != null && currentActivity.get() != activity) {
                currentActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity != null) {
                // Clears the reference only when the destroyed activity is the tracked one, so
                // destroying some other activity keeps the current reference.
                if (currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        }
    };
    private NetworkReceiver networkChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set before initJni and init because later steps, such as usage reporting, read the
        // platform name.
        DevicePlatform.setPlatform(DevicePlatform.Platform.ANDROID);
        initJni();

        init();
        initPhotoError();
        registerActivityLifecycleCallbacks(callbacks);
        registReceiver();//监听网络的变化
    }

    private IntentFilter intentFilter;

    private void registReceiver() {

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkReceiver();
        // Kept in a field so onTerminate can unregister this same instance.
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onTerminate() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        super.onTerminate();
    }

    private void initJni() {
        ConfigEntity config = ConfigService.loadConfig("android_server_config", this);
        String cachePath = getFilesDir().getAbsolutePath() + "/";
        String libPath = getApplicationInfo().nativeLibraryDir;
        MeetingCore.getInstance().init(libPath,
                AppConfigReader.readAssetFile(this, "config.xml"),
                cachePath,
                MeetingCore.MeetingCorePlatform.App);
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        // When the config keeps the default server, the login param's address is left untouched.
        // Otherwise the configured serverIp is forced in as the last server address.
        if (config.isSaveDefaultServer) {
            loginParam.setServerAddr = false;
        } else {
            loginParam.setServerAddr = true;
            loginParam.lastServerAddr = config.serverIp;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        NetworkParam networkParam = ConfConfig.getInstance().readNetworkParam();
        com.drabefen.onlinecall.model.AppConfig2.getInstance().init(this);
        // The port override is switched off before the network param is cached, whatever the
        // stored value was.
        networkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);
        ConfConfig.getInstance().setDeviceID(DeviceUtils.getDeviceId(this));
    }

    /**
     * Does nothing without WRITE_EXTERNAL_STORAGE. When permission is held, the logger starts
     * first so that the server reset, reporting and crash setup that follow can all log.
     */
    public void init() {
        if (PermissionUtils.hasPermission(HstApplication.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //有存储权限才进行存储属性初始化
            initLogger();

            //在进行初始化前存储上一次服务器配置为操作服务器
            ServerManager.getInstance().resetServerByLastConfig();
            initUMS();
            initCrashHandle();

            isInitComplete = true;
        }
    }

    private void initCrashHandle() {
        initCrashHandler(true, true, null, createCrashUploadParam());
    }

    private void initUMS() {
        String verCode = "";
        try {
            // versionName from the package is sent with the reporting metadata. Any failure in
            // this block, such as a missing package entry, is only logged, and reporting stays
            // unconfigured.
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            UmsUtils.initUMSData(getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData,
                    verCode);
            UmsAgent.setPlatform(DevicePlatform.getPlatformName());
            UmsAgent.setServerUrl(UmsUtils.getBaseUrl());
            UmsAgent.setDebugMode(false);
            UmsAgent.setReportPolicy(this, 1);
            UmsAgent.flush(this);
        } catch (Exception ex) {
            Logger.error(TAG, "catch exception");
        }
    }

    @NonNull
    private CrashConfig createCrashUploadParam() {
        CrashConfig crashConfig = new CrashConfig();
        crashConfig.baseUrl = AppConfig2.getBaseUrl();
        crashConfig.appkey = AppConfig2.getAppKey();
        crashConfig.host = "crash.report.example";
        crashConfig.businessName = "android/crash";
        crashConfig.catalogue = "errorreport";
        crashConfig.assetsName = "fastmeeting";
        crashConfig.reportFileName = "Report.xml";
        // Missing preference keys give empty strings, so a crash config can be built before any
        // user, room or company is known.
        crashConfig.userId = PreferenceUtil.getString2(HstApplication.this, "crashUserId", "");
        crashConfig.roomId = PreferenceUtil.getString2(HstApplication.this, "crashRoomId", "");
        crashConfig.companyId = PreferenceUtil.getString2(HstApplication.this, "crashCompanyId", "");
        Log.i(TAG, crashConfig.toString());
        return crashConfig;
    }

    /**
     * Returns null when no activity has been tracked yet, when the tracked one was destroyed, or
     * when it has been collected.
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity.get();
        }
        return activity;
    }

    private void initLogger() {
        FileLogger.FileLogConfig configPair = new FileLogger.FileLogConfig();
        String path = AppPaths.getLogDir();
        configPair.logDir = path;

        configPair.backupFileName = "applog1.txt";
        configPair.fileName = "applog0.txt";
        // 1024 * 1024 = 1,048,576 bytes per file. The current log is applog0.txt and applog1.txt
        // is named as the backup.
        configPair.maxFileSize = 1024 * 1024;      //1M
        configPair.maxQueueBytes = 0;
        Logger.init(1024, new LogcatLogger(2), new FileLogger(2, configPair));
    }

    private boolean isSpecifiedActivity(Class<? extends Activity> cls) {
        if (currentActivity == null) {
            return false;
        }
        Activity activity = currentActivity.get();
        // Compares exact classes, so an instance of a subclass of cls does not count as a match.
        if (activity == null || activity.getClass() != cls) {
            return false;
        }
        return true;
    }

    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
