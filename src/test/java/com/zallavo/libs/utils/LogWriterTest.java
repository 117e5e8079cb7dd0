/*
 * Checks LogWriter end to end under Robolectric. init deletes logs from past days and, when
 * storage permission is granted, moves the log cached in the app's files into the log folder.
 * Writes made through Logger are flushed into a file of zlib blocks whose lines are masked. decode
 * reverses that format so the test can read the text, and resetHelper clears LogWriter's static
 * instance and initialized flag so a second init runs in full.
 */
package com.zallavo.libs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.util.Base64;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.Inflater;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    @Test
    public void writesMaskedLinesAndDropsExpiredLogs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        File logDir = new File(context.getCacheDir(), "logs");
        logDir.mkdirs();
        // A file dated 2000-01-01 is long past and must go at init, while today's file, named with
        // the same _yyyy-MM-dd pattern, stays.
        File expired = new File(logDir, "app_2000-01-01.log");
        File current = new File(logDir, "app" + DateTime.now().toString("_yyyy-MM-dd") + ".log");
        new FileOutputStream(expired).close();
        new FileOutputStream(current).close();

        LogWriter helper = LogWriter.getInstance();
        helper.init(context, "app", logDir.getAbsolutePath());
        assertFalse(expired.exists());
        assertTrue(current.exists());

        Logger.logError("Chat", "message sent");
        StringBuilder huge = new StringBuilder();
        // The message grows past 2 * 1024 * 1024 characters, the size at which the writer drops it
        // and logs a skip line instead.
        while (huge.length() <= 2 * 1024 * 1024) {
            huge.append("0123456789");
        }
        Logger.error(huge.toString());

        // Without storage permission the log goes to the app's own files.
        File logFile = new File(context.getFilesDir(), "log/app" + DateTime.now().toString("_yyyy-MM-dd") + ".log");
        String text = "";
        // The written file may lag behind the calls, so it is flushed and read again every 50 ms,
        // up to 100 times, until the skip line shows.
        for (int i = 0; i < 100 && !text.contains("skip"); i++) {
            Thread.sleep(50);
            Logger.flush();
            text = logFile.exists() ? decode(helper, Files.readAllBytes(logFile.toPath())) : "";
        }
        // Lines carry the level and the tag between slashes, as in /E/ and /Chat/message sent.
        assertTrue(text, text.contains("/E/") && text.contains("/Chat/message sent"));
        assertTrue(text.contains("LogWriter log size is large than 2M. skip"));
        // None of the huge message's digits were written.
        assertFalse(text.contains("0123456789"));
    }

    @Test
    public void grantedStorageMergesTheCachedLogIntoTheLogFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        File cached = new File(context.getFilesDir(), "log/app_notes.log");
        File logDir = new File(context.getCacheDir(), "logs");
        File target = new File(logDir, "app_notes.log");
        cached.getParentFile().mkdirs();
        logDir.mkdirs();
        // target already holds a line, so the merge must append the cached text after it rather
        // than replace it.
        Files.write(cached.toPath(), "cached\n".getBytes("UTF-8"));
        Files.write(target.toPath(), "earlier\n".getBytes("UTF-8"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Cleared before init so it runs again as in a new process, and cleared after so later
        // tests start fresh too.
        resetHelper();
        try {
            LogWriter.getInstance().init(context, "app", logDir.getAbsolutePath());
        } finally {
            resetHelper();
        }
        // The earlier content comes first, then the cached line, and the cached file is gone.
        assertEquals("earlier\ncached\n", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        assertFalse(cached.exists());
    }

    /** Lets the next init start afresh, as a new process does. */
    private static void resetHelper() throws Exception {
        for (String name : new String[] {"instance", "initialized"}) {
            Field field = LogWriter.class.getDeclaredField(name);
            field.setAccessible(true);
            // instance becomes null and initialized becomes false, the values a new process starts
            // with.
            field.set(null, name.equals("instance") ? null : Boolean.FALSE);
        }
    }

    /** Inflates each zlib block, then unmasks each line: Base64, xor with the key, Base64. */
    private static String decode(LogWriter helper, byte[] data) throws Exception {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        Inflater inflater = new Inflater();
        byte[] chunk = new byte[8192];
        int offset = 0;
        // The file is a run of zlib streams one after another; each pass inflates one of them and
        // moves offset past the bytes it used.
        while (offset < data.length) {
            inflater.reset();
            inflater.setInput(data, offset, data.length - offset);
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && inflater.needsInput()) {
                    break; // a block still being written
                }
                plain.write(chunk, 0, n);
            }
            // An unfinished stream is the tail still being written, so decoding stops there.
            if (!inflater.finished()) {
                break;
            }
            // getRemaining counts the bytes the inflater did not use, so this is where the next
            // stream starts.
            offset = data.length - inflater.getRemaining();
        }
        StringBuilder text = new StringBuilder();
        for (String line : plain.toString("UTF-8").split("\n")) {
            if (!line.trim().isEmpty()) {
                // Each line is Base64 of masked bytes; xorEncrypt removes the mask and yields
                // Base64 of the UTF-8 text.
                byte[] masked = Base64.decode(line.trim(), Base64.NO_WRAP);
                text.append(new String(Base64.decode(helper.xorEncrypt(masked), Base64.NO_WRAP), "UTF-8")).append('\n');
            }
        }
        return text.toString();
    }
}
