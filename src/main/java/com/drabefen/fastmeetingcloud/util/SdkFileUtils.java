/*
 * Two static helpers: delete removes a directory's matching files, and getFileNameWithoutExtension
 * strips the last extension from a name.
 */
package com.drabefen.fastmeetingcloud.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File helpers of the SDK entry.
 */
public class SdkFileUtils {

    private SdkFileUtils() {
    }

    /**
     * Deletes the files of the directory that the filter accepts.
     */
    public static void delete(String dirPath, FilenameFilter filter) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles(filter);
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are skipped even if the filter accepts them, and a failed delete is
            // ignored.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * "crash-2020-01-02.log" gives "crash-2020-01-02"; a name without a dot is returned whole.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Only the last dot counts: "a.b.log" gives "a.b", and ".log" gives an empty name.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }
}
