/*
 * Appends a two-line entry to a log file on each call, creating any missing parent directories
 * first. The file is opened and closed on every call, and a write failure goes to the Android log
 * instead of to the caller.
 */
package cn.renrador.utils.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends CLog entries to a file, one block per entry: time, type and tag, then head and text.
 */
public class FileLogger {

    public static void write(String tag, File file, String type, String head, String log) {
        if (file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe and
        // none is shared.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            // First line: time, the bracketed type (LOG when null) and the tag. Second line: head
            // followed directly by the text, with no separator.
            writer.write(time + " [" + (type == null ? "LOG" : type) + "] " + tag + CLog.LINE_SEPARATOR);
            writer.write(head + log + CLog.LINE_SEPARATOR);
        } catch (IOException e) {
            android.util.Log.e(CLog.TAG, "cannot write log to " + file, e);
        }
    }
}
