/*
 * Base contract for archivers: compress and extract, plus a Handler that subclasses use to post
 * callbacks.
 */
package com.quaralia.core.util.archive;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public abstract class BaseArchiver {
    protected String TAG = this.getClass().getSimpleName();

    public abstract void compress(File[] sourceFiles, String targetCompressPath);


    public  abstract void extract(final String sourcePath, final String targetPath, final String password, final ProgressCallback progressCallback);


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the archiver, so
     * posted callbacks run there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
