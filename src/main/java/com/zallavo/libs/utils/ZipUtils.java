/*
 * Extracts a zip archive lazily through an Observable. The work starts on subscription and emits
 * one ZipResult per entry.
 */
package com.zallavo.libs.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Unpacks a zip archive into a folder, one result per entry.
 */
public class ZipUtils {

    /**
     * index runs from 1; total is the archive's entry count, folders included. For example, the
     * third of 10 entries gives index 3 and total 10.
     */
    public static class ZipResult {
        public final File file;
        public final int index;
        public final int total;

        ZipResult(File file, int index, int total) {
            this.file = file;
            this.index = index;
            this.total = total;
        }
    }

    /**
     * Emits one ZipResult per extracted entry, then completes; an unreadable archive or a failed
     * write ends the stream with the error. Works when subscribed.
     */
    public static Observable<ZipResult> unzip(final File zipFile, final String targetDir) {
        return Observable.create(new ObservableOnSubscribe<ZipResult>() {
            @Override
            public void subscribe(ObservableEmitter<ZipResult> emitter) throws Exception {
                // Opened per subscription. An exception thrown in subscribe reaches the subscriber
                // as an error.
                ZipFile zip = new ZipFile(zipFile);
                try {
                    int total = zip.size();
                    int index = 0;
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    // Disposing the subscription stops extraction before the next entry.
                    while (entries.hasMoreElements() && !emitter.isDisposed()) {
                        ZipEntry entry = entries.nextElement();
                        File out = new File(targetDir, entry.getName());
                        String root = new File(targetDir).getCanonicalPath();
                        String path = out.getCanonicalPath();
                        // Entries whose resolved path leaves the target folder, such as "../x",
                        // end the stream with an IOException. The separator check stops "/t2/x"
                        // from passing as if it lay inside "/t".
                        if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                            throw new IOException("Entry outside target folder: " + entry.getName());
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                        } else {
                            // Creates parent folders for files whose folder entries are not listed
                            // separately.
                            out.getParentFile().mkdirs();
                            copy(zip.getInputStream(entry), out);
                        }
                        // Emitted after the entry is written, so the file is complete when the
                        // subscriber sees it.
                        emitter.onNext(new ZipResult(out, ++index, total));
                    }
                } finally {
                    // Closed on success and on error; onComplete follows the close.
                    zip.close();
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Closes both streams in every case, including when a read or a write fails.
     */
    private static void copy(InputStream in, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
