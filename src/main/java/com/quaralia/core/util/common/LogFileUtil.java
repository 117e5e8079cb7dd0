/*
 * Manages log files under a log directory. It appends timestamped tracking lines to one file per
 * day, starts a logcat process that writes into a timestamped file, and deletes old log files.
 * logDir starts as CacheUtil's log path and is public, so callers can point it elsewhere; the
 * crash and tracking folders are built from it. cleanOldLogs cleans the default directory and also
 * the current one if it differs. Before a new logcat run starts, leftover logcat processes whose
 * parent is this app or process 1 are killed.
 */
package com.quaralia.core.util.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.quaralia.core.util.io.FileUtil2;

/**
 * 日志文件管理工具类
 */
public class LogFileUtil {

    /**
     * Dump file names put the date, then an underscore, then the time, so deleteOldFiles can read
     * the date from the part before the underscore.
     */
    private static final String timeStampFormat = "yyyy-MM-dd_HHmmss";
    private static final String dayFormat = "yyyy-MM-dd";

    /**
     * It is read each time a path is built, so reassigning it redirects later writes. The crash
     * and buried names are appended with no separator, which relies on the trailing slash of
     * CacheUtil's log path.
     */
    public static String logDir = defaultLogDir();

    /**
     * 默认的日志生成目录
     */
    private static String defaultLogDir() {
        return CacheUtil.getLogPath();
    }

    /**
     * 获取崩溃日志路径
     */
    public static String getCrashLogDir() {
        return logDir + "crash";
    }

    /**
     * 获取埋点日志路径
     */
    public static String getBuriedLogDir() {
        return logDir + "buried";
    }

    /**
     * 空实现
     */
    public static void reserved(String span) {
    }

    /**
     * 记录埋点日志
     */
    public static void writeBuriedLog(String logstr) {
        // Each line gets the current date-time in brackets. The file name is today's date plus
        // .log, so all lines of one day go to one file that deleteOldFiles can date.
        String str = "[" + DateUtil.format(new Date(), DateUtil.DATE_TIME_PATTERN) + "] ";
        logstr = str + logstr;
        String filename = DateUtil.format(new Date(), dayFormat) +".log";
        String fileName = getBuriedLogDir() + File.separator + filename;

        // The file is created first so the first append of a new day has a file to write to.
        FileUtil2.createFile(fileName);
        FileUtil2.appendText(fileName, logstr);
    }


    /**
     * 写入logcat日志到文件
     */
    public static void dumpLogcat() {
        String logPath = logDir ;
        logPath = logPath + File.separator;

        FileUtil2.createDir(logPath);
        String filename = DateUtil.format(new Date(), timeStampFormat) + ".log";
        // Old logcat children are killed before the new one starts. The new process is not kept;
        // with -f it keeps writing time-stamped (-v time) output to the file on its own.
        killOrphanProcesses("logcat");
        try {
            Runtime.getRuntime().exec("logcat -v time -f " + logPath + filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除五天前的日志文件(日志默认存放路径及自定义路径)
     */
    public static void cleanOldLogs() {
        String defaultLogDir = defaultLogDir();
        deleteOldFiles(new File(defaultLogDir));
        // A custom logDir is cleaned too, but only when it differs from the default, so the same
        // folder is not walked twice.
        if (!logDir.equals(defaultLogDir)) {
            deleteOldFiles(new File(logDir));
        }

    }

    /**
     * 删除五天前日志
     */
    private static void deleteOldFiles(File filesFolder) {
        /** 一天的毫秒数，用于计算两个日期之间的间隔天数 */
        long interval = 1000 * 60 * 60 * 24;
        /** 设置有效时间, 5天 */
        long deleteInterval = interval * 5;

        // Age is counted from today's midnight, parsed back from the day string, so whole calendar
        // days are compared. A file dated 5 days before today differs by 5 × 86,400,000 ms, which
        // equals deleteInterval, so it is deleted; a file dated 4 days back is kept.
        if (filesFolder != null && filesFolder.exists() && filesFolder.isDirectory()) {
            // 当前日期
            Date currentDate = DateUtil.parseDate(DateUtil.format(new Date(), dayFormat), dayFormat);
            for (File file : filesFolder.listFiles()) {
                if (file.exists() && file.isFile()) {
                    String fileName;
                    // A dump named <day>_<time>.log is dated by the part before the first
                    // underscore. Other files are dated by the part before the first dot, for
                    // example <day>.log.
                    if (file.getName().contains("_")) {
                        fileName = file.getName().substring(0, file.getName().indexOf("_"));
                    } else {
                        fileName = file.getName().contains(".") ? file.getName().substring(0, file.getName().indexOf(".")) : file.getName();
                    }
                    Pattern p = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
                    Matcher match = p.matcher(fileName);
                    if (match.matches()) {
                        Date date = DateUtil.parseDate(fileName, dayFormat);
                        if (date != null && currentDate != null && currentDate.getTime() - date.getTime() >= deleteInterval) {
                            file.delete();
                        }
                    } else {
                        // A file whose name part is not in the exact yyyy-MM-dd digit form is
                        // deleted at once, whatever its age.
                        file.delete();
                    }
                } else if (file.isDirectory()) {
                    // Recursion applies the same rule to the crash and tracking subfolders; the
                    // folders themselves are kept even when they end up empty.
                    deleteOldFiles(file);
                }
            }
        }
    }

    /**
     * 杀掉所有上一个日志进程
     *
     * @param commandName 进程命令名
     */
    private static void killOrphanProcesses(String commandName) {
        Process process = null;
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            int pid_idx = -1;
            int ppid_idx = -1;

            // The first output row is a header; it is used to find the PID and PPID columns, and
            // every later row is one process.
            process = Runtime.getRuntime().exec("ps " + commandName);
            int currentPid = android.os.Process.myPid();
            if (process != null) {
                in = process.getInputStream();
                isr = new InputStreamReader(in);
                reader = new BufferedReader(isr);
                String line;
                int row = 0;
                while ((line = reader.readLine()) != null) {
                    String[] params = line.split(" +");
                    if (params.length > 0) {
                        if (row == 0) { //表头
                            for (int i = 0; i < params.length; i++) {
                                if ("PID".equalsIgnoreCase(params[i])) {
                                    pid_idx = i;
                                } else if ("PPID".equalsIgnoreCase(params[i])) {
                                    ppid_idx = i;
                                }
                                // Header scanning stops once both columns are found. If either
                                // column is missing, the listing is abandoned and nothing is
                                // killed.
                                if (pid_idx > 0 && ppid_idx > 0) {
                                    break;
                                }
                            }
                            if (pid_idx < 0 || ppid_idx < 0) {
                                break;
                            }
                        } else {
                            int ppid = Integer.parseInt(params[ppid_idx]);
                            // Only processes whose parent is this app or process 1 are killed;
                            // logcat processes of other parents are left alone.
                            if (ppid == currentPid || 1 == ppid) {//如果其父id是1或App的id，就需要杀死
                                android.os.Process.killProcess(Integer.parseInt(params[pid_idx]));
                            }
                        }
                    }
                    row++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader chain is closed and the ps process destroyed whether or not reading
            // succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }
}
