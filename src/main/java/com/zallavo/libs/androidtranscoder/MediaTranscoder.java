/*
 * Copies a video file unchanged to the output path on one shared worker thread, and reports
 * progress and a final outcome through Listener; the given strategy is never read. transcodeVideo
 * checks the input on the caller's thread, then queues the copy. Jobs run one at a time, in the
 * order they were submitted.
 */
package com.zallavo.libs.androidtranscoder;

import com.zallavo.libs.androidtranscoder.format.MediaFormatStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the video transcoder (a MediaCodec re-encoding engine that is not in the tree):
 * it writes the source video to the output unchanged, on a worker thread, with the listener calls
 * that a transcode makes, so that picked videos are still sent. The strategy is not applied.
 */
public class MediaTranscoder {

    /**
     * Callbacks run on the worker thread, not the main thread. A listener call that throws, even
     * onTranscodeCompleted, is caught in the job and reported as onTranscodeFailed.
     */
    public interface Listener {
        /** progress runs from 0 to 1. */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    /**
     * Cancelling the returned Future (with interruption) stops the copy and reports
     * onTranscodeCanceled.
     */
    public Future<Void> transcodeVideo(final String inPath, final String outPath, MediaFormatStrategy strategy,
                                       final Listener listener) throws IOException {
        final File in = new File(inPath);
        // A missing input throws here, before anything is queued, so the listener hears nothing.
        if (!in.isFile()) {
            throw new IOException("no video at " + inPath);
        }
        // A Future cancelled before its job starts never runs call, so no listener method is
        // called for it.
        return executor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    copy(in, new File(outPath), listener);
                    listener.onTranscodeCompleted();
                } catch (InterruptedException e) {
                    listener.onTranscodeCanceled();
                } catch (Exception e) {
                    listener.onTranscodeFailed(e);
                }
                return null;
            }
        });
    }

    private static void copy(File in, File out, Listener listener) throws Exception {
        // Held at least 1 so the division is defined; an empty file reads -1 at once and reports
        // no progress. A 200 KB file reports 0.32, 0.64, 0.96 and 1.0.
        long total = Math.max(1, in.length());
        long done = 0;
        InputStream input = new FileInputStream(in);
        OutputStream output = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                // Interruption is seen only here, between a chunk's read and its write, and
                // Thread.interrupted clears the flag before the exception is thrown.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                output.write(buffer, 0, n);
                done += n;
                listener.onTranscodeProgress((double) done / total);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}
