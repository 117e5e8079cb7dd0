// Stand-in for Meituan-Dianping's Logan log library: com.dianping.logan.Logan (no registry serves it).
// Writes each log line, with its time and type, to one plain text file a day under the configured
// path ("yyyy-MM-dd"); s() hands the requested days' files to a SendLogRunnable.
package com.dianping.logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Logan {
    private static LoganConfig config;
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        if (config.path != null) {
            new File(config.path).mkdirs();
        }
    }

    /**
     * Queues one line; lines are written on flush, or once 50 are waiting.
     */
    public static synchronized void w(String log, int type) {
        // Before init, w drops the line in this stub, and f and s return without doing anything;
        // Logan itself throws a RuntimeException when any of them is called before init.
        if (config == null) {
            return;
        }
        long now = System.currentTimeMillis();
        pending.add(now + "\t" + type + "\t" + log);
        if (pending.size() >= 50) {
            f();
        }
    }

    /**
     * Flush: appends the waiting lines to today's file.
     */
    public static synchronized void f() {
        if (config == null || config.path == null || pending.isEmpty()) {
            return;
        }
        File file = fileOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            for (String line : pending) {
                writer.write(line);
                writer.write('\n');
            }
            pending.clear();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Send: runs the runnable on a background thread for each given day ("yyyy-MM-dd") that has a
     * log file.
     */
    public static void s(String[] dates, final SendLogRunnable runnable) {
        if (dates == null || runnable == null) {
            return;
        }
        final List<File> files = new ArrayList<>();
        synchronized (Logan.class) {
            if (config == null || config.path == null) {
                return;
            }
            for (String date : dates) {
                File file = fileOf(date);
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    runnable.setLogFile(file);
                    runnable.run();
                }
            }
        }).start();
    }

    private static File fileOf(String date) {
        return new File(config.path, date);
    }
}
