/*
 * Catches uncaught exceptions for the whole process, writes a report of each and then passes it
 * on. init() installs the singleton as the default handler and keeps whatever handler was there
 * before. uncaughtException() builds the report in saveCrashLog and then hands the crash to that
 * earlier handler, if there was one, even when saving failed.
 */
package com.quaralia.app.crash;

import android.os.Build;

import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.CacheUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃管理：未捕获的异常记入崩溃日志（FrameDataStore.addCrashLog，下次启动时由 AppConfigPresenter
 * 上传），同时写一份到存储目录的 Crash/ 下，再交给原来的默认处理器。
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static CrashManager instance;

    /**
     * The handler found at init(). If it is null, the crash goes no further than this class.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashManager getInstance() {
        if (instance == null) {
            instance = new CrashManager();
        }
        return instance;
    }

    public void init() {
        // Registered once: a second init must not make this handler its own default.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashLog(thread, ex);
        } catch (Throwable ignored) {
            // The crash must still reach the default handler.
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * The report goes to FrameDataStore first, so it is kept even when the Crash/ folder can't be
     * made or the file write fails.
     */
    void saveCrashLog(Thread thread, Throwable ex) {
        StringWriter text = new StringWriter();
        PrintWriter printer = new PrintWriter(text);
        printer.println("thread: " + thread.getName());
        printer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        ex.printStackTrace(printer);
        printer.flush();
        FrameDataStore.addCrashLog(text.toString());

        File dir = new File(CacheUtil.getStoragePath() + "Crash/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Names have one-second resolution: two crashes in the same second get the same name, and
        // the later write replaces the earlier file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "crash_" + time + ".txt"));
            writer.write(text.toString());
        } catch (Exception ignored) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
