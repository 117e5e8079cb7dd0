/*
 * Checks the file logger both through the global Logger and by calling it directly. Lines pass
 * through Logger to a registered FileLogger, which filters them by level and writes them to a file
 * under a temporary folder. Direct dispatch calls show two size limits: the log file rolls over to
 * a backup once it is over its byte limit, and the in-memory queue sheds its oldest entries once
 * it is over its byte budget. The global manager is reset afterwards so that later tests start
 * without this logger.
 */
package com.drabefen.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The meeting module's log: lines at or above a logger's level reach its file, and the file and
 * memory queue keep to their sizes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards, so the log
     * files never collide between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The tests pair these settings: a real folder with a queue budget of 0 to write files, or a
     * null folder with a file size of 0 to keep lines in memory.
     */
    private FileLogger.FileLogConfig config(String dir, long maxFileSize, int maxQueueBytes) {
        FileLogger.FileLogConfig config = new FileLogger.FileLogConfig();
        config.logDir = dir;
        config.fileName = "applog0.txt";
        config.backupFileName = "applog1.txt";
        config.maxFileSize = maxFileSize;
        config.maxQueueBytes = maxQueueBytes;
        return config;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesAtTheLevelReachTheLogFile() throws Exception {
        File dir = folder.newFolder("log");
        // At level INFO, the debug line below is filtered out, which is why "hidden" must not
        // appear.
        FileLogger fileLogger = new FileLogger(Logger.INFO, config(dir.getPath(), 1024 * 1024, 0));
        Logger.init(1024);
        assertTrue(Logger.getManager().add(fileLogger));
        try {
            Logger.debug("Net", "hidden");
            Logger.info("Net", "hello");
            Logger.error2("Net", new IllegalStateException("boom"));
            File file = new File(dir, "applog0.txt");
            // The loop waits up to 300 × 10 ms, about 3 s, for the last line ("boom") to show up,
            // because lines reach the file after the logging calls return.
            for (int i = 0; i < 300 && !read(file).contains("boom"); i++) {
                Thread.sleep(10);
            }
            String text = read(file);
            assertTrue(text.contains(" I/Net("));
            assertTrue(text.contains("): hello\n"));
            assertTrue(text.contains(" E/Net("));
            assertTrue(text.contains("IllegalStateException: boom"));
            assertFalse(text.contains("hidden"));
        } finally {
            Logger.getManager().reset();
        }
    }

    @Test
    public void fileRotatesToBackupAndQueueDropsOldest() throws Exception {
        File dir = folder.newFolder("rotate");
        FileLogger logger = new FileLogger(Logger.VERBOSE, config(dir.getPath(), 50, 0));
        LogMessage line = new LogMessage(0L, Logger.INFO, "t", "m", null, 1);
        // 39 'a' characters plus a newline make a 40-byte line.
        String forty = new String(new char[39]).replace('\0', 'a') + "\n";
        // Worked trace with a 50-byte limit: the first write starts at 0 bytes, and the second
        // starts at 40, which is still under the limit, so the file grows to 80. The third write
        // finds 80 > 50 and rotates first. So the size is checked before writing, not for the size
        // the write would reach.
        logger.dispatch(forty, line);
        logger.dispatch(forty, line);
        logger.dispatch("third\n", line);
        // The logger is released before the files are read, and the assertions then expect every
        // dispatched line to be on disk.
        logger.release();
        assertEquals(forty + forty, read(new File(dir, "applog1.txt")));
        assertEquals("third\n", read(new File(dir, "applog0.txt")));

        FileLogger memory = new FileLogger(Logger.VERBOSE, config(null, 0, 100));
        // Each NUL char becomes one byte in UTF-8. Trace: 60 + 30 = 90 fits the 100-byte budget.
        // Adding 20 makes 110, so the oldest entry (60) is dropped, leaving 30 and 20, oldest
        // first.
        memory.dispatch(new String(new char[60]), line);
        memory.dispatch(new String(new char[30]), line);
        memory.dispatch(new String(new char[20]), line);
        List<byte[]> kept = memory.getBufferedLogs();
        assertEquals(2, kept.size());
        assertEquals(30, kept.get(0).length);
        assertEquals(20, kept.get(1).length);
    }
}
