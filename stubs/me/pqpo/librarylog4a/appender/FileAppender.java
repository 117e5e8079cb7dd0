/*
 * Stand-in for Log4a's FileAppender (me.pqpo.librarylog4a.appender.FileAppender), which no
 * registry serves: written from LogWriter's calls.
 *
 * Lines are kept in memory and mirrored to the buffer file, so that they survive a crash; when the
 * buffer holds bufferSize bytes, and on flush, they are appended to the log file (as one zlib block
 * each time when compress is on) and the buffer file is emptied. A buffer file left over from an
 * earlier run is moved into the log file when the appender is created.
 */
package me.pqpo.librarylog4a.appender;

import android.content.Context;
import android.util.Log;

import me.pqpo.librarylog4a.formatter.Formatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.DeflaterOutputStream;

/**
 * Each line is mirrored to the buffer file with an ordinary append write. Log4a's FileAppender
 * maps its buffer file into memory in native code instead.
 */
public class FileAppender {

    private static final String TAG = "FileAppender";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File logFile;
    private final File bufferFile;
    private final int bufferSize;
    private final boolean compress;
    private final Formatter formatter;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    private FileAppender(Builder builder) {
        logFile = new File(builder.logFilePath);
        bufferFile = builder.bufferFilePath == null ? null : new File(builder.bufferFilePath);
        bufferSize = builder.bufferSize;
        compress = builder.compress;
        formatter = builder.formatter;
        recoverBuffer();
    }

    /**
     * Every level is written, because this Builder has no setLevel. Log4a's Builder has one, which
     * drops lines below the chosen level.
     */
    public synchronized void append(int level, String tag, String msg) {
        String text = formatter != null ? formatter.format(level, tag, msg) : msg;
        byte[] bytes = text.getBytes(UTF8);
        pending.write(bytes, 0, bytes.length);
        if (bufferFile != null) {
            write(bufferFile, bytes, true, false);
        }
        if (pending.size() >= bufferSize) {
            flush();
        }
    }

    public synchronized void flush() {
        if (pending.size() == 0) {
            return;
        }
        if (write(logFile, pending.toByteArray(), true, compress)) {
            pending.reset();
            if (bufferFile != null) {
                write(bufferFile, new byte[0], false, false);
            }
        }
    }

    public synchronized void release() {
        flush();
    }

    private void recoverBuffer() {
        if (bufferFile == null || !bufferFile.isFile() || bufferFile.length() == 0) {
            return;
        }
        try {
            InputStream in = new FileInputStream(bufferFile);
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    pending.write(chunk, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "read buffer file failed", e);
            return;
        }
        flush();
    }

    private static boolean write(File file, byte[] bytes, boolean append, boolean deflate) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file, append);
            if (deflate) {
                out = new DeflaterOutputStream(out);
            }
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + file + " failed", e);
            return false;
        }
    }

    public static class Builder {
        private String logFilePath;
        private String bufferFilePath;
        private int bufferSize = 4096;
        private boolean compress;
        private Formatter formatter;

        public Builder(Context context) {
        }

        public Builder setLogFilePath(String path) {
            logFilePath = path;
            return this;
        }

        public Builder setBufferFilePath(String path) {
            bufferFilePath = path;
            return this;
        }

        public Builder setBufferSize(int size) {
            bufferSize = size;
            return this;
        }

        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public FileAppender create() {
            return new FileAppender(this);
        }
    }
}
