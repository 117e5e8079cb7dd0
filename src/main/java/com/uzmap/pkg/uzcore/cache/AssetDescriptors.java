/*
 * Serves cached resource bytes as AssetFileDescriptors backed by a pipe. openSmallAsset and
 * openLargeAsset look up bytes in SmallByteCache or LargeByteCache, and on a miss call that
 * cache's loadAndDecode. They then hand the bytes to openPipe, which returns the pipe's read end
 * at once while PipeWriterTask writes the bytes on the thread-pool executor. The descriptor length
 * is the byte count, so a reader sees exactly the cached content and then end-of-file.
 */
package com.uzmap.pkg.uzcore.cache;

import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetDescriptors {

    // Returns the read end of a pipe; the bytes are written to the other end in the background.
    public static ParcelFileDescriptor openPipe(byte[] bytes) throws IOException {
        // createPipe returns the read end at index 0 and the write end at index 1.
        ParcelFileDescriptor[] pipes = ParcelFileDescriptor.createPipe();
        ParcelFileDescriptor readable = pipes[0];
        ParcelFileDescriptor writable = pipes[1];
        // AutoCloseOutputStream closes the write descriptor when the stream closes, and that close
        // is what gives the reader end-of-file.
        ParcelFileDescriptor.AutoCloseOutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(writable);
        // The write runs off the calling thread because a pipe write blocks once the pipe buffer
        // is full until someone reads, and the reader only gets the read end after this method
        // returns.
        new PipeWriterTask(bytes, output).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
        return readable;
    }

    /**
     * One-shot task that owns the write end: it writes the whole array, then closes the stream.
     */
    private static class PipeWriterTask extends AsyncTask<Object, Object, Object> {

        byte[] data;

        ParcelFileDescriptor.AutoCloseOutputStream pipeStream;

        public PipeWriterTask(byte[] data, ParcelFileDescriptor.AutoCloseOutputStream fos) {
            this.data = data;
            pipeStream = fos;
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // For data larger than the pipe buffer this blocks until the reader drains it.
                pipeStream.write(data);
                pipeStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing in finally means the reader reaches end-of-file even after a failed
                    // write, rather than waiting for bytes that never come.
                    pipeStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
        }

    }

    /**
     * Returns null when the bytes are neither cached nor loadable, are empty, or the pipe cannot
     * be created; on a miss, loadAndDecode also stores the bytes so the next call hits the cache.
     */
    public static AssetFileDescriptor openSmallAsset(String path) {
        byte[] data = null;
        int assetSize = 0;
        data = SmallByteCache.getInstance().getBytes(path);
        if (data != null) {
            assetSize = data.length;
        } else {
            data = SmallByteCache.getInstance().loadAndDecode(path);
            if (data != null) {
                assetSize = data.length;
            }
        }

        // An empty array gives size 0 and is handled like a missing asset, so a zero-length
        // descriptor is never returned.
        if (assetSize <= 0) {
            return null;
        }

        try {
            ParcelFileDescriptor readable = openPipe(data);
            if (readable != null) {
                // Offset 0 and length assetSize: a 1500-byte asset gives a descriptor over bytes 0
                // to 1499.
                return new AssetFileDescriptor(readable, 0, assetSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup, fallback and pipe steps as openSmallAsset, but against LargeByteCache, whose
     * loader stores bytes as read without a decoding step.
     */
    public static AssetFileDescriptor openLargeAsset(final String url, String mimeType) {
        byte[] data = null;
        int assetSize = 0;
        try {
            data = LargeByteCache.getInstance().getBytes(url);
            if (data != null) {
                assetSize = data.length;
            } else {
                data = LargeByteCache.getInstance().loadAndDecode(url);
                if (data != null) {
                    assetSize = data.length;
                }
            }

            if (assetSize <= 0) {
                return null;
            }

            ParcelFileDescriptor readable = openPipe(data);

            if (readable != null) {
                return new AssetFileDescriptor(readable, 0, assetSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
