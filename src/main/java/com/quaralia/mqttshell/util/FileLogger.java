/*
 * Appends timestamped lines to one log file per day: logToDir makes the directory if absent, names
 * the file yyyy-MM-dd.log and prefixes the entry with HH:mm:ss, then writeToFile appends it with a
 * CRLF line ending.
 */
package com.quaralia.mqttshell.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Date;

public class FileLogger {

    public static void logToDir(String outputDir, String log) throws FileNotFoundException {
        Date ts = new Date();
        // The same Date feeds both the file name and the time prefix, so the two always agree.
        String fileName = DateFormatUtil.format(ts, "yyyy-MM-dd") + ".log";
        File dest = new File(outputDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        log = DateFormatUtil.format(ts, "HH:mm:ss") + " - " + log;
        writeToFile(outputDir + "/" + fileName, log);
    }

    public static void writeToFile(String outputPath, String content) throws FileNotFoundException {
        PrintWriter out = new PrintWriter(new BufferedOutputStream(
                new FileOutputStream(outputPath, true)
        ));
        out.write(content);
        out.write("\r\n");
        out.close();
    }
}
