package com.quaralia.app.crash;

import android.content.Context;
import android.os.Build;

import com.quaralia.core.application.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃管理：未捕获的异常写入 files/crash 下的日志文件，再交给原来的默认处理器。
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static CrashManager instance;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    public static synchronized CrashManager getInstance() {
        if (instance == null) {
            instance = new CrashManager();
        }
        return instance;
    }

    public void init() {
        Context context = AppContext.getAppInstance();
        crashDir = new File(context.getFilesDir(), "crash");
        // Registered once: a second init must not make this handler its own default.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写入崩溃日志，返回日志文件；写不成时返回 null
     */
    File saveCrashLog(Thread thread, Throwable ex) {
        if (crashDir == null || (!crashDir.exists() && !crashDir.mkdirs())) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        File file = new File(crashDir, "crash_" + time + ".txt");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println("time: " + time);
            writer.println("thread: " + thread.getName());
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            ex.printStackTrace(writer);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
