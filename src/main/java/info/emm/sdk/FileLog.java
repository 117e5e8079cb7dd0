/*
 * Every call writes to logcat at once and, once a context has been set, also hands a timestamped
 * line to one lazily made dispatch queue that appends it to the file; before setApplicationContext
 * only logcat gets the message.
 */
package info.emm.sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log lines of the meeting SDK, appended to emmsdk.log in the app's files folder on a queue of
 * their own, so callers never wait for the disk.
 */
public class FileLog {
    private static volatile Context applicationContext;
    private static volatile Handler applicationHandler;
    private static volatile DispatchQueue logQueue;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setApplicationHandler(Handler handler) {
        applicationHandler = handler;
    }

    public static void d(final String tag, final String msg) {
        Log.d(tag, msg);
        final Context context = applicationContext;
        if (context == null) {
            return;
        }
        // The time is taken on the calling thread, so the line shows when it was logged rather
        // than when it reached the disk; a new SimpleDateFormat each call avoids sharing that
        // non-thread-safe class.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " D/" + tag + ": " + msg + "\n";
        queue().postRunnable(new Runnable() {
            @Override
            public void run() {
                FileWriter writer = null;
                try {
                    // Opened in append mode for each line and closed in finally, so no file handle
                    // is held between lines; a failed write goes to logcat and that line is lost.
                    writer = new FileWriter(new File(context.getFilesDir(), "emmsdk.log"), true);
                    writer.write(line);
                } catch (IOException e) {
                    Log.e(tag, "FileLog write failed", e);
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Synchronized so concurrent first calls still create only one queue.
     */
    private static synchronized DispatchQueue queue() {
        if (logQueue == null) {
            logQueue = new DispatchQueue("fileLogQueue");
        }
        return logQueue;
    }
}
