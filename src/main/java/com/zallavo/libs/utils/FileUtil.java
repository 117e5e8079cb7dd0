package com.zallavo.libs.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.zallavo.libs.utils.file.FileUtils;

import java.io.File;

/**
 * File helpers of the IM module.
 */
public class FileUtil {

    /** A size for display, in the device's locale and units, e.g. "1.50 MB". */
    public static String formatFileSize(long size, Context context) {
        return Formatter.formatFileSize(context, size);
    }

    /** Copies a file, creating the target's folder; false when the copy failed. */
    public static boolean copyFileTo(File from, File to) {
        return FileUtils.copyFileTo(from, to);
    }
}
