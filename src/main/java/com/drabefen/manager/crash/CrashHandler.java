/*
 * Records uncaught exceptions to a crash log file and then shuts the app down. init must run
 * first: it stores the Context and installs this singleton as the default handler, keeping the
 * previous handler. On a crash, uncaughtException calls handleException, which fills the shared
 * deviceInfo map, writes that map plus the stack traces to crashDir, and exits through
 * ActivityStack. Before writing, the crash time and local user are stored through CrashTimeUtil so
 * that a later run can rebuild the log file name and find the file.
 */
package com.drabefen.manager.crash;

import com.drabefen.manager.util.AppInfoUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.ActivityStack;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.util.AppPaths;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序崩溃收集
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    /**
     * All crash paths hang off baseDir, which is AppPaths.appDir joined with the platform name;
     * crashDir holds the log files, cacheDir holds zip archives, and nativeCrashDir sits inside
     * crashDir.
     */
    public static final String baseDir = AppPaths.appDir + File.separator + DevicePlatform.getPlatformName();
    public static final String crashDir = baseDir + File.separator + "crash";
    public static final String cacheDir = baseDir + File.separator + "cache";
    public static final String NATIVE_DIR_NAME = "native";
    public static final String nativeCrashDir = crashDir + File.separator + NATIVE_DIR_NAME;

    /**
     * Created eagerly when the class loads, so getInstance never returns null; context and
     * defaultHandler stay null until init runs.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    // 设备信息
    private Map<String, String> deviceInfo = new HashMap<>();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is kept so that a call handleException rejects can still be passed
        // on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable; any other throwable is logged
        // and the app exits here, so the saved default handler is not called.
        if (!handleException(ex)) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashLog(ex);
        // Runs after the log is written, so the file is on disk before the activities are closed.
        ActivityStack.getInstance().exitApp();
        return true;
    }

    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                deviceInfo.put("versionName", AppInfoUtils.getVersionName());
                String versionCode = "" + packageInfo.versionCode;
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error3(TAG, "an error occured when collect package info", e);
        }

        // Reads every declared field of Build by reflection into deviceInfo, keyed by field name,
        // alongside the version entries above.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) only works on static fields; a non-static field or a null value throws
                // here, is caught for this field alone, and the loop moves on to the next one.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Logger.debug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Logger.error3(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    @SuppressLint("SdCardPath")
    private String saveCrashLog(Throwable ex) {
        FileOutputStream fos = null;
        // The log starts with one key=value line per deviceInfo entry, in HashMap order, followed
        // by the stack trace text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the getCause chain and prints the trace of each nested cause after the trace of ex
        // itself.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        String fileName = null;
        try {
            long curTime = System.currentTimeMillis();
            // The time and user are saved before the file is opened, and formatFileName(curTime)
            // is the same name CrashReporter rebuilds from the saved time to locate this log.
            CrashTimeUtil.saveTime(context, curTime);
            CrashTimeUtil.saveUser(context, UserManager.getInstance().getLocalUser());
            fileName = CrashTimeUtil.formatFileName(curTime);
            Logger.debug(TAG, "Environment.getExternalStorageState()=" + Environment.getExternalStorageState());
            // The file is written only when external storage is mounted; otherwise the text is
            // only logged, and fileName is still returned even though no file exists.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(crashDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Logger.debug(TAG, "file path = " + crashDir);
                fos = new FileOutputStream(crashDir + File.separator + fileName);
                fos.write(sb.toString().getBytes());
            }

            Logger.error(TAG, "错误" + sb.toString());

        } catch (Exception e) {
            Logger.error3(TAG, "an error occured while writing file...", e);
            // Any failure in saving or writing returns null instead of a file name;
            // handleException ignores the return value either way.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileName;
    }

}
