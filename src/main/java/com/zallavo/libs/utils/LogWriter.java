/*
 * Writes log lines to a daily file from one background thread. write, from any thread, puts a
 * pooled LogEntry on a bounded queue. The thread started by init takes each entry, prefixes time,
 * level, thread and tag, encodes the line with Base64 and a key XOR, and passes it to Log4a, which
 * buffers and compresses into the file. Without storage permission the file lives under the app's
 * files folder; once permission is seen, those files are appended into the log folder and Log4a is
 * reopened there. init runs once and also deletes files older than a week.
 */
package com.zallavo.libs.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.zallavo.libs.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zallavo.libs.utils.file.FileUtils;

import me.pqpo.librarylog4a.Log4a;
import me.pqpo.librarylog4a.appender.FileAppender;
import me.pqpo.librarylog4a.formatter.Formatter;
import me.pqpo.librarylog4a.logger.AppenderLogger;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LogWriter implements LogPrinter {

    /**
     * A file whose name date lies more than this many whole days back is deleted by deleteOldLogs.
     */
    private static final int keepDays = 7;

    private static final String TAG = "LogWriter";
    /**
     * Passed to Log4a as its buffer size, 512 KiB; it does not cap the log file.
     */
    private static final int maxFileSize = 512 * 1024;

    /**
     * Matches the first yyyy-MM-dd in a file name, the date that deleteOldLogs judges age by.
     */
    private static final String datePattern = "\\d{4}-\\d{2}-\\d{2}";

    /**
     * Indexed by android.util.Log level, from VERBOSE 2 as "V" to ASSERT 7 as "A"; 0 and 1 are
     * blank. A level above 7 throws in writeLoop, and that entry is dropped.
     */
    private static final String[] levelNames = new String[] {"", "", "V", "D", "I", "W", "E", "A"};
    private static final String lineSeparator = System.getProperty("line.separator");

    private static volatile LogWriter instance;

    /**
     * Holds 100 entries and is fair, so blocked writers go in arrival order; write blocks while
     * the queue is full.
     */
    private final BlockingQueue<LogEntry> queue;
    private volatile boolean done = false;

    /**
     * Static and set by init, so the static listLogFiles sees the same folder; empty until then.
     */
    private static String logDir = "";
    private Thread worker;

    /**
     * Static, so the setup in init runs once per process however often init is called.
     */
    private static volatile boolean initialized;
    private String prefix = "";
    private int flushCounter = 0;
    /**
     * Reused by the worker for each line; only the worker thread touches it.
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * Set once moveCachedLogs has run, which keeps openLogFile and moveCachedLogs from calling
     * each other without end; writeLoop clears it when permission is newly granted.
     */
    private boolean cleanupDone = false;
    /**
     * Last result of hasWritePermission; writeLoop compares against it to notice a grant.
     */
    private boolean hasStoragePermission;
    /**
     * Hex text made by buildKey and used by xorEncrypt; null until init.
     */
    private String key;

    private LogWriter() {
        queue = new ArrayBlockingQueue<>(100, true);

        // The start marker is queued now, so it is the first line written once the worker runs.
        // Lines written before init wait behind it; since it takes one slot, 99 more fit before
        // write blocks.
        LogEntry entry = LogEntry.obtain();
        entry.level = Log.ERROR;
        entry.threadName = Thread.currentThread().getName();
        entry.tag = "";
        entry.msg = " ============== ============== ==============Log start ============== ============== ==============";
        queue.add(entry);
    }

    private LogAppender appender;
    private FileAppender logConfig;

    public static LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }
        return instance;
    }

    /**
     * Order matters here. prefix and logDir are set before old logs are deleted and the file is
     * opened, and the key is built before the worker starts, since every line goes through
     * xorEncrypt. A second call returns at once, even with other arguments.
     */
    public void init(final Context context, String prefix, String logDir) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.prefix = prefix;
        this.logDir = logDir;
        appender = new DefaultLogAppender();
        deleteOldLogs();
        buildKey();
        openLogFile(context);

        worker = new Thread("LogThread") {

            @Override
            public void run() {
                writeLoop(this);
            }
        };
        worker.start();
    }

    private void openLogFile(Context context) {
        File cacheRootPath = context.getFilesDir();
        // Log4a's buffer file, named from the lowercased prefix, sits in the cache folder whether
        // or not permission is granted.
        File fileConfig = new File(context.getCacheDir(), "/" + prefix.toLowerCase() +".logCache");
        String fileName;
        File file;
        // Without permission the day's file, prefix plus _yyyy-MM-dd plus .log, goes under
        // files/log. With permission, cached files are first appended into logDir and the new file
        // goes there.
        if (!hasWritePermission()) {
            file = new File(cacheRootPath, "log/" + prefix + DateTime.now().toString("_yyyy-MM-dd") + ".log");
        } else {
            moveCachedLogs();
            fileName = prefix + DateTime.now().toString("_yyyy-MM-dd") + ".log";
            file = new File(logDir, fileName);
        }
        // The parent folder may not exist yet.
        file.getParentFile().mkdirs();
        String path = file.getAbsolutePath();
        //构建自定义配置信息
        logConfig = new FileAppender.Builder(context)
                .setBufferSize(maxFileSize)
                .setLogFilePath(path)
                .setBufferFilePath(fileConfig.getAbsolutePath())
                .setFormatter(new Formatter() {
                    // Lines arrive already encoded, so the formatter only ends each with the
                    // platform separator, giving one encoded entry per row.
                    @Override
                    public String format(int logLevel, String levelStr, String log) {
                        //每一条日志后面添加换行符
                        return log + lineSeparator;
                    }
                })
                .setCompress(true)

                .create();                                  // 创建日志配置信息
        //使用配置信息初始化 log4a
        Log4a.setLogger(new AppenderLogger.Builder().addAppender(logConfig).create());
    }

    private boolean hasWritePermission() {
        // Keeps the result in hasStoragePermission as well as returning it.
        hasStoragePermission = ContextCompat.checkSelfPermission(
                AppContext.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return hasStoragePermission;
    }

    /**
     * Each element of BuildConfig.K plus an offset becomes hex text. The offset is 1 for the first
     * element and (i + 1) * 10 after it, so made-up elements 5 and 3 give 6 as "6" and 3 + 20 = 23
     * as "17", joined as "617".
     */
    private void buildKey() {
        int[] keys = BuildConfig.K;
        StringBuilder keyBuilder = new StringBuilder();
        int bias = 1;
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                bias = (i + 1) * 10;
            }

            keyBuilder.append(Integer.toHexString(keys[i] + bias));
        }
        key = keyBuilder.toString();
    }

    /**
     * Runs on the worker thread and stops when done is set or when worker no longer refers to this
     * thread.
     */
    private void writeLoop(Thread owner) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM-dd HH:mm:ss.SSS");
        LogEntry entry = LogEntry.obtain();
        entry.level = Log.ERROR;
        entry.threadName = Thread.currentThread().getName();
        entry.tag = "";
        // A second marker records how many entries piled up before the thread started.
        entry.msg = " ============== ============== ==============" + "Log start queue size:" + queue.size() + "============== ============== ==============";
        queue.add(entry);

        while (!done && worker == owner) {
            entry = takeEntry();
            if (entry != null) {
                try {
                    // Cleared first, since a line that threw earlier may have left text behind.
                    buffer.delete(0, buffer.length());
                    formatter.printTo(buffer, System.currentTimeMillis());
                    buffer.append("/").append(levelNames[entry.level])
                            .append("/").append(entry.threadName)
                            .append("/").append(entry.tag)
                            .append("/").append(entry.msg);
                    // Each line becomes ASCII only. Its bytes are Base64-encoded without line
                    // breaks, XORed with the key by xorEncrypt, then Base64-encoded again, so no
                    // byte can split an entry across rows.
                    String log = Base64.encodeToString(xorEncrypt(Base64.encode(buffer.toString().getBytes(), Base64.NO_WRAP)), Base64.NO_WRAP);
                    ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Log4a.println(entry.level, "", log);
                    buffer.delete(0, buffer.length());

                    // a failing flush is a failing write: it must not end the thread, or the queue
                    // fills and every later log call blocks
                    if ((flushCounter++) == 20) {
                        // The post-increment compares the old value. Starting from 0, the 21st
                        // entry sees 20, resets the counter and flushes, and the permission check
                        // runs on the same beat of 21 entries.
                        flushCounter = 0;
                        flush();
                        // When permission was missing at the last check and is present now,
                        // cleanupDone is cleared so that the move is not skipped. moveCachedLogs
                        // then reopens Log4a in the log folder.
                        if (!hasStoragePermission && hasWritePermission()) {
                            cleanupDone = false;
                            moveCachedLogs();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a bad level index, costs only this entry and leaves
                    // the thread running.
                    Log.e(TAG, "write log fail " + e.getMessage());
                } finally {
                    // The entry goes back to the pool in every case, after its fields have been
                    // read.
                    entry.recycle();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void moveCachedLogs() {
        // Returns at once once the flag is set. The flag is set before the work, so the
        // openLogFile call below, which calls back in here, does nothing more.
        if (cleanupDone) {
            return;
        }
        cleanupDone = true;
        File file = new File(AppContext.context.getFilesDir(), "log");

        final File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Any file whose name contains the prefix is moved; an empty prefix matches every
                // file.
                return name.contains(prefix);
            }
        });
        if (files == null || files.length == 0) {
            return;
        }
        // Log4a is released before its files are copied, and openLogFile sets it up again at the
        // end.
        Log4a.release();

        Observable.fromArray(files)
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        moveFile(file);

                    }

                    public void moveFile(File file) throws Exception {
                        File target = new File(logDir, file.getName());
                        target.getParentFile().mkdirs();
                        // Copied, as the log folder lies on other storage than the app's files,
                        // and appended to a log of the same name (a log is a row of zlib blocks).
                        InputStream in = new FileInputStream(file);
                        try {
                            // The bytes are appended to a file of the same name in logDir, and the
                            // cached file is deleted only when copyStream reports success.
                            if (FileUtils.copyStream(in, new FileOutputStream(target, true))) {
                                file.delete();
                            }
                        } finally {
                            in.close();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The first failing file ends the stream, so the files after it stay in
                        // the cache folder.
                        Log.e(TAG, "move cached log fail " + throwable.getMessage());
                    }
                });
        // Reopens Log4a; with permission it now points at logDir.
        openLogFile(AppContext.context);

    }

    /**
     * XORs each data byte with the key byte at its position modulo the key length; with a 3-byte
     * key, data byte 5 uses key byte 2. Running the result through again with the same key gives
     * back the input.
     */
    public byte[] xorEncrypt(byte[] dataBytes) {
        byte[] keyBytes = key.getBytes();
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = key.getBytes()[i % key.getBytes().length];
        }
        byte[] resultBytes = new byte[dataBytes.length];
        for (int i = 0; i < dataBytes.length; i++) {
            resultBytes[i] = (byte)(dataBytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        return resultBytes;
    }

    /**
     * Deletes, through FileUtils.deleteRecursively, each entry of logDir whose name holds a date
     * more than keepDays whole days back; names without a date are kept. When the folder cannot be
     * listed, the null array fails in fromArray and the catch below logs it.
     */
    @SuppressLint("CheckResult")
    private void deleteOldLogs() {
        try {
            File[] files = new File(logDir).listFiles();
            final DateTime now = DateTime.now();
            final DateTimeFormatter sdf = DateTimeFormat.forPattern("yyyy-MM-dd");

            Observable.fromArray(files)
                    .filter(new Predicate<File>() {
                        @Override
                        public boolean test(File file) throws Exception {
                            return isExpired(file);
                        }

                        public boolean isExpired(File file) throws Exception {
                            String fileName = file.getName();
                            Pattern pattern = Pattern.compile(datePattern);
                            Matcher matcher = pattern.matcher(fileName);
                            boolean isOld = false;
                            if (matcher.find()) {
                                String dateStr = matcher.group();
                                // Measures from that date's midnight to now, in whole days rounded
                                // down. A date 7 days and 23 hours back counts as 7 and is kept; 8
                                // days back is deleted. A match that cannot be parsed, such as
                                // month 13, throws, and the error consumer ends the pass with the
                                // remaining files left.
                                Duration duration = new Duration(sdf.parseDateTime(dateStr), now);
                                long days = duration.getStandardDays();
                                isOld = days > keepDays;
                            }
                            return isOld;
                        }
                    })
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            deleteFile(file);
                        }

                        public void deleteFile(File file) throws Exception {
                            FileUtils.deleteRecursively(file);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.error("delete older log failure");
                        }
                    });
        } catch (Exception e) {
            Logger.error("delete older log failure");
        }
    }

    /**
     * Polls first and waits on the queue's monitor only while the queue is empty; write notifies
     * that monitor after each put. An interrupt is swallowed and the loop goes on.
     */
    private LogEntry takeEntry() {
        LogEntry entry;
        while ((entry = queue.poll()) == null) {
            try {
                synchronized (queue) {
                    queue.wait();
                }
            } catch (InterruptedException e) {
                // ignore
            }
        }

        return entry;
    }


    /**
     * Pushes Log4a's buffer to the file now rather than at writeLoop's next count of 21.
     */
    @Override
    public void flush() {
        Log4a.flush();
    }

    /**
     * Callable from any thread. It blocks while 100 entries are queued, and nothing drains the
     * queue before init.
     */
    @Override
    public void write(int level, String tag, String msg) {
        LogEntry entry = LogEntry.obtain();
        entry.tag = tag;
        entry.level = level;
        // The caller's thread name is captured here, because the line is written later on the
        // worker thread.
        entry.threadName = Thread.currentThread().getName();

        // 超过2M的日志不写入
        if (msg != null && msg.length() > 1024 * 1024 * 2) {
            // The limit is counted in chars: 2 * 1024 * 1024 = 2,097,152.
            entry.msg = "LogWriter log size is large than 2M. skip";
        } else {
            entry.msg = msg;
        }

        if (!done) {
            try {
                // If put is interrupted while blocked, the entry is dropped and the worker is not
                // notified.
                queue.put(entry);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Wakes the worker waiting in takeEntry.
            synchronized (queue) {
                queue.notifyAll();
            }
        }
    }

    /**
     * Lists everything in the folder set by init; File.listFiles returns null when that path is
     * not a folder.
     */
    public static File[] listLogFiles() {
        File[] files;
        try {
            files = new File(logDir).listFiles();
        } catch (Exception e) {
            e.printStackTrace();
            return new File[0];
        }
        return files;
    }
}
