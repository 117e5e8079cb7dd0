/*
 * Serves as an Application base class that publishes the application context through a static
 * field and gives subclasses setup helpers: crash capture and upload, meeting-core configuration,
 * and foreground checks. onCreate or setContext must run before the static helpers, since
 * setTopApp and nativeCrashCallback read the stored context. initCrashHandler installs native and
 * Java crash capture on the calling thread, then runs the two upload steps one after the other on
 * a pool thread. initConfig feeds the packaged config.xml and saved settings into the meeting core
 * and its login and network caches.
 */
package com.drabefen.manager.application;

import com.drabefen.manager.util.AppInfoUtils;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.drabefen.log.Logger;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.crash.CrashConfig;
import com.drabefen.manager.crash.CrashHandler;
import com.drabefen.manager.crash.CrashHandler3;
import com.drabefen.manager.crash.CrashReporter;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.NativeCrashHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Static so the static callback and helpers reach the app without an instance; setContext can
     * replace it with any Context.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // nativeCrashCallback forwards to onNativeCrashed only while the value stored here is a
        // BaseApplication.
        BaseApplication.context = getApplicationContext();
        AppForegroundUtil.registerBackgroundListener(this);
    }

    /**
     * 初始化崩溃日志采集工具
     *
     * @param reportCrashInfo    true:初始化native崩溃捕获
     * @param logUploadEnable true:当发生异常后上传日志
     * @param appId              应用程序ID
     * @param crashConfig       运行过程中的配置信息
     */
    protected final void initCrashHandler(boolean reportCrashInfo, boolean logUploadEnable, String appId, CrashConfig crashConfig) {
        if (reportCrashInfo) {
            initNativeCrash();
        }
        initJavaCrashHandler();
        // Upload setup starts only after both handlers are installed, and info upload finishes
        // before log upload starts because both run in one pool task.
        ThreadPoolManager.getInstance().execute(() -> {
            initCrashInfoUpload(appId, crashConfig);
            initCrashLogUpload(logUploadEnable, appId, crashConfig);
        });
    }

    protected void initJavaCrashHandler() {
        //全局异常捕获
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * 异常信息采集上传
     * @param appId 应用程序ID
     * @param crashConfig 运行过程中的配置信息
     */
    protected void initCrashInfoUpload(String appId, CrashConfig crashConfig) {
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.collectCrash(getApplicationContext(), appId, crashConfig);
    }

    /**
     * 异常日志采集上传
     * @param logUploadEnable true:当发生异常后上传日志
     * @param appId 应用程序ID
     * @param crashConfig 运行过程中的配置信息
     */
    protected void initCrashLogUpload(boolean logUploadEnable, String appId, CrashConfig crashConfig) {
        new CrashHandler3().reportCrash(getApplicationContext(), logUploadEnable, appId, crashConfig);
    }

    private void initNativeCrash() {
        Class clazz = this.getClass();
        try {
            // getMethod finds the public static nativeCrashCallback through the runtime subclass;
            // this Method goes to NativeCrashHelper.initHelper with the dump directory, and a
            // missing method only gets logged.
            Method method = clazz.getMethod("nativeCrashCallback", boolean.class, String.class);
            // Dumps go to a directory per app version name and Android release,
            // <nativeCrashDir>/<versionName>_<release>, so builds keep separate dumps.
            String dumpDirPath = CrashHandler.nativeCrashDir + File.separator + AppInfoUtils.getVersionName() + "_" + Build.VERSION.RELEASE;
            File f = new File(dumpDirPath);
            if (!f.exists()) {
                // If the directory can't be created, native capture is left uninitialized.
                if (!f.mkdirs()) {
                    Logger.error("NativeCrashHelper", "create native crash dir fail, so return");
                    return;
                }
            }
            Logger.info("NativeCrashHelper", "initNativeCrash() resultCode=" + NativeCrashHelper.getInstance().initHelper(dumpDirPath, method));
        } catch (Exception e) {
            Logger.error3("NativeCrashHelper", "", e);
        }
    }

    public static void nativeCrashCallback(boolean dumpResult, String dumpFilePath) {
        Logger.info("NativeCrashHelper", "succeeded = " + dumpResult + ", crashFilePath = " + dumpFilePath);
        // Dropped when no context is stored yet or setContext replaced it with something that is
        // not a BaseApplication.
        if (null != context && context instanceof BaseApplication) {
            BaseApplication baseApplication = (BaseApplication) context;
            baseApplication.onNativeCrashed(dumpResult, dumpFilePath);
        }
    }

    /**
     * Empty hook that subclasses override to act on a native dump result.
     */
    protected void onNativeCrashed(boolean dumpResult, String dumpFilePath) {

    }

    protected void initConfig(String libPath, MeetingCore.MeetingCorePlatform platform) {
        ConfigEntity config = ConfigService.loadConfig(null, this);
        String dataPath = getFilesDir().getAbsolutePath();
        // The core receives the text of the config.xml asset, not a path, and a data path ending
        // in a slash.
        MeetingCore.getInstance().init(libPath, getAssertFile("config.xml"), dataPath + "/", platform);

        LoginParam param = ConfConfig.getInstance().readLoginParam();
        // Keeping the saved default server leaves setServerAddr false and lastServerAddr
        // untouched; otherwise the saved serverIp is flagged for use.
        if (config.isSaveDefaultServer) {
            param.setServerAddr = false;
        } else {
            param.setServerAddr = true;
            param.lastServerAddr = config.serverIp;
        }

        ConfDataContainer.getInstance().setLoginInfoToCache(param);

        NetworkParam networkParam = ConfConfig.getInstance().readNetworkParam();
        // The port is never overridden: the network parameters are cached with setServerPort
        // cleared every time.
        networkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);
    }

    private String getAssertFile(String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
            String tmpLine;
            while ((tmpLine = br.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped; on a read error
                // the text read so far, possibly empty, is returned.
                sb.append(tmpLine);
            }
            br.close();
        } catch (Exception e) {
            Logger.debug("BaseApplication", "error");
        }finally {
            try {

                if (br != null) {
                    br.close();
                }

            } catch (Exception e2) {
                Logger.debug("BaseApplication", "error");
            }
        }
        return sb.toString();
    }

    public static void setTopApp() {
        // Acts only when the app process is not in the foreground, and relies on the static
        // context being set.
        if (!isRunningForeground(getContext())) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            // At most 100 tasks are listed, and newer Android releases report only the caller's
            // own; the first task whose top activity belongs to this package is moved to the
            // front, which needs the REORDER_TASKS permission.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo rti : runningTaskInfos) {
                if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager
                            .moveTaskToFront(rti.id,
                                    0);
                    return;
                }
            }

        }
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Only IMPORTANCE_FOREGROUND processes are compared with the app's main process name, so a
        // foreground secondary process of the app does not count.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
