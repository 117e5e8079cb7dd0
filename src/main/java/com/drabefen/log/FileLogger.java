/*
 * Writes formatted log text to a file in the configured directory and keeps a byte-capped
 * in-memory copy of the most recent entries. The constructor prepares the directory, lets
 * rotateFile measure or roll the current file and open an append stream, then creates the queue.
 * Each write converts the text to bytes once and hands them to both the file path and the queue.
 * Either path is skipped when its config disables it: a null logDir turns off the file, and
 * maxQueueBytes below 1 turns off the queue. When the file reaches maxFileSize it is renamed to
 * the backup name, replacing the previous backup, and a fresh file is started.
 */
package com.drabefen.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FileLogger extends BaseLogger {

    private FileLogConfig config;

    private long currentFileSize = 0;
    private FileOutputStream fileStream = null;

    private Queue<byte[]> queue;
    /**
     * Running total of the bytes held in queue, which enqueue keeps at or below maxQueueBytes.
     */
    private int queueBytes = 0;

    public FileLogger(int logLevel, FileLogConfig fileLogConfig) {
        // true makes the dispatcher pass the formatted line as text.
        super(logLevel, true);
        this.config = fileLogConfig;
        // Order matters here: the directory has to exist before rotateFile opens a stream inside
        // it.
        ensureLogDir();
        rotateFile();
        initQueue();
    }

    @Override
    protected void write(String text, LogMessage message) {
        // Once released, the stream is closed and this check also keeps new entries out of the
        // queue.
        if (isReleased()) {
            return;
        }
        writeText(text);
    }

    @Override
    protected void release() {
        super.release();
        closeStream();
    }

    private void initQueue() {
        if (isQueueDisabled()) {
            return;
        }

        queue = new ConcurrentLinkedQueue<>();
    }

    private void ensureLogDir() {
        if (isLogDirMissing()) {
            return;
        }

        File logDir = new File(config.logDir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        if (!logDir.isDirectory()) {
            throw new IllegalArgumentException("logFileDir " + config.logDir + " must be a dir");
        }
    }

    private boolean isQueueDisabled() {
        return config.maxQueueBytes < 1;
    }

    private boolean isLogDirMissing() {
        return config.logDir == null;
    }

    private void writeText(String text) {
        if (isLogDirMissing() && isQueueDisabled()) {
            return;
        }

        // getBytes uses the platform default charset, so file size and queue size are counted in
        // those encoded bytes.
        byte[] bytes = text.getBytes();
        long length = bytes.length;

        writeToFile(bytes, length);
        enqueue(bytes, length);
    }

    private void enqueue(byte[] log, long length) {
        if (isQueueDisabled()) {
            return;
        }

        // Evicts the oldest entries until the new one fits. For example, with a cap of 10 holding
        // entries of 4 and 5 bytes, a 3-byte entry drops the 4 and leaves 5+3=8. If the queue runs
        // empty and the entry alone still exceeds the cap, it is not stored.
        while (queueBytes + length > config.maxQueueBytes) {
            byte[] item = queue.poll();
            if (item == null) {
                return;
            }

            queueBytes -= item.length;
        }

        queue.offer(log);
        queueBytes += length;
    }

    List<byte[]> getBufferedLogs() {
        if (queue == null) {
            return new LinkedList<>();
        }
        // Returns a mutable snapshot copy, which the dispatcher appends pending messages to.
        return new LinkedList<>(queue);
    }

    private void writeToFile(byte[] bytes, long length) {
        if (isLogDirMissing()) {
            return;
        }

        if (fileStream == null) {
            return;
        }
        try {
            fileStream.write(bytes);
            currentFileSize += length;

            // Checked after the write, so a file can grow past maxFileSize by up to one entry
            // before it rotates.
            if (isFileFull()) {
                rotateFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFileFull() {
        return currentFileSize >= config.maxFileSize;
    }

    private void closeStream() {
        try {
            OutputStream lastStream = fileStream;
            // The field is cleared before close, so even if close throws, writeToFile skips and
            // openStream can open a new stream.
            fileStream = null;
            if (lastStream != null){
                lastStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void rotateFile() {
        if (isLogDirMissing()) {
            return;
        }

        File logFile = new File(config.getFilePath());
        try {
            // A missing file starts at size 0, and the finally block still opens the stream, which
            // creates the file.
            if (!logFile.exists()) {
                currentFileSize = 0;
                return;
            }

            // Also reached from the constructor, so a file that is already full at startup is
            // rolled over before use.
            if (isFileFull()) {
                // close the current file stream
                closeStream();

                // delete the old backup file
                File backupFile = new File(config.getBackupFilePath());
                backupFile.delete();
                // rename the current file to the backup file
                logFile.renameTo(backupFile);

                currentFileSize = 0;
                return;
            }

            // Counting resumes from the existing length because the stream appends.
            currentFileSize = logFile.length();

        } catch (Exception e) {
            e.printStackTrace();
            currentFileSize = 0;
        } finally {
            // Runs on every path, including the early returns; openStream does nothing while a
            // stream is still open.
            openStream();
        }
    }

    private void openStream() {
        if (fileStream != null) {
            return;
        }

        try {
            fileStream = new FileOutputStream(config.getFilePath(), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static class FileLogConfig {
        public String fileName;
        public String backupFileName;
        public String logDir;
        public long maxFileSize;
        public int maxQueueBytes;

        String getFilePath() {
            return logDir + File.separator + fileName;
        }

        String getBackupFilePath() {
            return logDir + File.separator + backupFileName;
        }
    }
}
