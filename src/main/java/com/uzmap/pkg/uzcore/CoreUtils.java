/*
 * Stateless helpers: lenient number parsing that falls back to 0, local date-time formatting, and
 * writing text to a file after its folders are created.
 */
package com.uzmap.pkg.uzcore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parsing, time and file helpers of the engine.
 */
public final class CoreUtils {

    private CoreUtils() {
    }

    /**
     * Returns 0 for null or text that is not a number.
     */
    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12.5 " gives 12.5, while "abc" gives 0, the
            // same as "0".
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatTime(long millis) {
        // A new formatter is made on each call, since SimpleDateFormat instances are not
        // thread-safe; it uses the device's time zone and default locale, with a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Writes the text as UTF-8, creating the parent folders. Returns false when the file cannot be
     * written.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folders are missing, opening the stream
            // below throws and the method returns false.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            // A null content writes no bytes but still creates the file or, without append,
            // empties it.
            out.write((content != null ? content : "").getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; a failure to close is dropped and does not
            // change the result already chosen.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
