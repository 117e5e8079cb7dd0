/*
 * Records an uncaught exception to a crash file, then passes it on to the handler that was the
 * default when this object was built. The constructor picks a file name from the process kind and
 * creates both the internal and the external log directories. It then chooses one of them from the
 * external storage state and keeps the chosen file in static fields, which getCrashFilePath
 * exposes. On a crash, version text, device fields and the stack trace are joined and written over
 * the file's earlier contents. The thread then waits half a second before delegating.
 */
package com.zallavo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.zallavo.config.CacheUtils;
import com.zallavo.config.StoragePaths;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.sdk.KKInitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "KKExceptionHandler";

    // 手机外部存储设备
    private int storageType = TYPE_SDCARD;
    private final static int TYPE_SDCARD = 0;
    private final static int TYPE_MEMORY = 1;

    public static final int BUFFER_SIZE = 4 * 1024;
    public static final int MAX_RETRIES = 3;

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;
    // 用于格式化日志中的时间
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",Locale.getDefault());
    String filename;
    private File file;
    private String sdLogDir;
    private String internalLogDir;
    private String logFileName = "cc.txt";

    private OutputStreamWriter logWriter;
    private static String logFilePath;

    private static final String VERIFY_ERROR_MESSAGE = "Class ref in pre-verified class resolved to unexpected implementation";
    private static final long DEFAULT_TIMEOUT = 10 * 1000; // 10 seconds

    /**
     * Static, so each new instance replaces the path; it stays null until the first instance is
     * constructed.
     */
    private static File crashFile;


    public CrashHandler(Context context) {
        this.context = context;
        // The name depends on ProcessUtils.isUiProcess, so the two process kinds write separate
        // crash files instead of overwriting one another.
        if (ProcessUtils.isUiProcess(context)){
            logFileName = "uicrash.txt";
        }else{
            logFileName = "corecrash.txt";
        }

        init();
        // Captured after init, so this is whatever handler was the default at construction time;
        // if this object is later installed as the default, crashes chain to that earlier handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    }

    private void init() {
        internalLogDir = context.getFilesDir().getAbsolutePath() + File.separator + "log";
        sdLogDir = StoragePaths.logDir;
        CacheUtils.ensureDirWithProtectFile(internalLogDir);
        CacheUtils.ensureDirWithProtectFile(sdLogDir);
        storageType = getStorageType();
        prepareLogFile();
    }

    /**
     * 将打印堆栈转换成string
     *
     * @param e 异常对象
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        e.printStackTrace(pw);
        pw.close();
        return errors.toString();
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        // 获取手机型号，sdk版本等，序列号等，以便对应于崩溃。
        final String streamTrace = stackTraceToString(e);
        String head = getVersionInfo();
        final String deviceInfo = getDeviceInfo();

        // Layout is version line, then one name=value line per Build field, then the full stack
        // trace.
        final String content = head + "\n" + deviceInfo + "\n" + streamTrace;
        writeLog(content);
        e.printStackTrace();
        JSONObject map = new JSONObject();
        try {
            map.put("deviceType", deviceInfo);
            map.put("platForm", head);
            map.put("errorInfo", streamTrace);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            // The finally block makes sure delegation happens even if the sleep is interrupted, so
            // the crash is never swallowed here.
            Thread.sleep(500);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            Logger.logError(TAG, "uncaughtException");
            defaultHandler.uncaughtException(thread, e);
        }
    }

    private void writeLog(String data) {
        try {
            Logger.logError("Exception", "catch :" + data);
            // The second argument false truncates the file, so each crash replaces the previous
            // record rather than appending to it.
            logWriter = new OutputStreamWriter(new FileOutputStream(crashFile,
                    false));
            Date date = new Date();
            logWriter.write(dateFormat.format(date) + " : " + data);
            logWriter.write("\n");
            logWriter.close();
            Logger.flush();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 返回手机目前的状态 若sd卡不存在或无法使用，则使用内部Memory（如果有）
     *
     * @return
     */
    public int getStorageType() {
        // Only MEDIA_REMOVED selects internal memory; any other state, such as unmounted or
        // read-only, still selects the external log directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_REMOVED)) {// 无sd卡，使用内存
            Log.e(TAG, "MEMORY_TYPE");
            return TYPE_MEMORY;
        } else {
            Log.e(TAG, "SDCARD_TYPE");
            return TYPE_SDCARD;
        }
    }

    /**
     * 手机+sdk版本等
     *
     * @return 版本String
     */
    public static String getVersionInfo() {
        String versionInfo;
        try {
            PackageManager pm = KKInitHelper.appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(KKInitHelper.appContext.getPackageName(), 0);
            versionInfo = " Version:" + pi.versionName + " Build:"
                    + pi.versionCode;
        } catch (Exception e) {
            Logger.logError(TAG, "load VersionInfo error");
            // Keeps the crash report usable when the package lookup fails; the header then holds a
            // fixed placeholder instead of version name and code.
            versionInfo = "版本号未知";
        }
        return versionInfo;
    }

    /**
     * 手机信息
     *
     * @return String
     */
    public static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                // get(null) reads static fields only; a field that throws, or whose value is null,
                // jumps to the catch outside the loop and ends collection with what was gathered
                // so far.
                String value = field.get(null).toString();
                // The size is checked before appending, so the entry that crosses the limit is
                // kept: at 500 bytes, a 30-byte entry still goes in, giving 530, and every later
                // field is skipped while the loop runs on.
                if (sb.toString().getBytes().length < 512) {
                    sb.append(name + "=" + value);
                    sb.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getCrashFilePath(){
        return crashFile!=null?crashFile.getAbsolutePath():null;
    }

    private void prepareLogFile() {
        filename = storageType == TYPE_MEMORY ? internalLogDir : sdLogDir;

        Log.e(TAG, "filename: " + filename);
        file = new File(filename);

        // mkdirs is tried a second time if the first call fails, and the second result is not
        // checked, so the file path is built even when the directory is missing.
        if (!file.isDirectory()) {
            boolean b = file.mkdirs();
            if (!b) {
                file.mkdirs();
            }
        }
        logFilePath = filename + File.separator + logFileName;
        crashFile = new File(logFilePath);
    }

}
