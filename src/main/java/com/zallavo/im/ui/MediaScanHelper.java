/*
 * Copies a file to a destination on the io scheduler and hands the destination path to the media
 * scanner.
 */
package com.zallavo.im.ui;

import android.media.MediaScannerConnection;

import com.quaralia.core.application.AppContext;
import com.zallavo.libs.utils.file.FileUtils;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Saves a chat file (image, video) to the place the user keeps it and lets the media store know. */
public class MediaScanHelper {

    /** Emits true when the file was copied (or already stands at dest) and handed to the scanner. */
    public static Observable<Boolean> copyAndScanMedia(final File source, final File dest) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null argument or a missing source gives false without touching the disk.
                if (source == null || dest == null || !source.exists()) {
                    return false;
                }
                // Only the size is compared: a destination that exists with the source's length is
                // taken as already copied and is scanned again without copying.
                if (!dest.exists() || dest.length() != source.length()) {
                    File parent = dest.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    if (!FileUtils.copyFileTo(source, dest)) {
                        return false;
                    }
                }
                // scanFile only queues the scan, so true means the file was handed to the scanner,
                // not that the scan is done.
                MediaScannerConnection.scanFile(AppContext.getAppInstance(), new String[]{dest.getAbsolutePath()}, null, null);
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }
}
