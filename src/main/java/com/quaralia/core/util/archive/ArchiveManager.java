/*
 * Routes archive extraction to an archiver chosen from the text after the last dot of the archive
 * path, and runs it on one background thread so callers return at once. The shared instance comes
 * from getInstance. extract is synchronized, so archiver selection is serialized, and the queued
 * extractions then run one after another in submission order.
 */
package com.quaralia.core.util.archive;

import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ArchiveManager extends BaseArchiver {
    private static volatile ArchiveManager instance;  // 避免多线程下的指令重排问题
    private BaseArchiver archiver = null;
    /**
     * There is a single worker thread, so extractions queued by successive extract calls never
     * overlap.
     */
    private Executor executor = Executors.newSingleThreadExecutor();


    public static ArchiveManager getInstance() {
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                    instance = new ArchiveManager();

            }
        }
        return instance;
    }
    protected ArchiveManager() {
    }
    @Override
    public void compress(File[] sourceFiles, String targetCompressPath) {

    }

    @Override
    public synchronized void extract(final String archivePath, final String destDir, final String password, final ProgressCallback callback) {
        // For example, "a/b.tar.zip" yields "zip", and a path with no dot yields the whole path,
        // since lastIndexOf gives -1.
        String ext = getFileExtension(archivePath);
        final BaseArchiver current = createArchiver(ext);
        archiver = current;
        if (current == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                current.extract(archivePath, destDir, password, callback);
            }
        });

    }

    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    private BaseArchiver createArchiver(String ext) {
        // Matching is case-sensitive, so "ZIP" falls to default, and any null result makes extract
        // return without queuing work.
        switch (ext) {
            case ArchiveExtensions.SEVEN_Z_EXT:
            case ArchiveExtensions.ZIP_EXT:
                return new ZipArchiver();
            case ArchiveExtensions.RAR_EXT:
                break;
            default:
               return null;
        }
        return null;
    }

    public static class ArchiveExtensions{
        static final String SEVEN_Z_EXT = "7z";
        static final String ZIP_EXT = "zip";
        static final String RAR_EXT = "rar";
    }



}
