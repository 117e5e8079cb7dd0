/*
 * Reads and writes Fresco's main disk cache by URL and uses it to feed SubsamplingScaleImageView,
 * which is given a file to decode rather than a bitmap. Entries are written under a plain string
 * key and looked up first by Fresco's encoded key for an image request, then by that plain key, so
 * files written here and images Fresco downloaded itself are both found. loadLargeImage tries a
 * local path, then the cache, then fetches the encoded bytes, writes them into the cache if the
 * fetch did not, and shows the resulting file. pause and resume act on the one shared image
 * pipeline.
 */
package com.zallavo.view.util;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in Fresco's disk cache, keyed by their URL: avatars, chat images and large images shown
 * tile by tile.
 */
public class AvatarFileUtils {

    /**
     * The key Fresco's pipeline gives the encoded, undecoded bytes of a request for this URL, so
     * entries Fresco fetched itself can be found.
     */
    private static CacheKey keyOf(String url) {
        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
    }

    /** Writes an entry for the URL into the disk cache; failures are only printed. */
    public static void writeTo(String url, WriterCallback callback) {
        // A null or empty URL writes nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Stored under a plain SimpleCacheKey of the parsed URL string, which getCachedFile
            // tries after the encoded request key.
            Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(Uri.parse(url).toString()), callback);
        } catch (IOException e) {
            // Callers get no signal of failure; a later getCachedFile returning null is the only
            // sign.
            e.printStackTrace();
        }
    }

    /** Puts a local file into the cache under the URL it was uploaded to. */
    public static void cacheFile(final File file, String url) {
        writeTo(url, new WriterCallback() {
            @Override
            public void write(OutputStream os) throws IOException {
                // The stream is opened inside write, so the file is read only when the cache asks
                // for the bytes; a missing file becomes an IOException that writeTo prints.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies 8 KB at a time until read reports end of stream with -1.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        });
    }

    /**
     * Checks only the disk cache; a local file path that was never cached counts as not cached.
     */
    public static boolean isCached(String url) {
        return getCachedFile(url) != null;
    }

    /** The cached file of the URL, or null when it is not in the disk cache. */
    public static File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(keyOf(url));
        if (resource == null) {
            // Falls back to the plain key that writeTo and cacheFile use.
            resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        }
        // Only file-backed resources can be handed out as a File; any other kind of resource reads
        // as not cached.
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile();
        }
        return null;
    }

    /** Stops image loading while a list scrolls fast. */
    public static void pause() {
        Fresco.getImagePipeline().pause();
    }

    public static void resume() {
        Fresco.getImagePipeline().resume();
    }

    /**
     * Shows a large image tile by tile, centred on center at its lowest scale. A local path is
     * shown at once; a URL shows the placeholder until its bytes are in the disk cache. The
     * subscriber, when given, also receives the fetched bytes.
     */
    public static void loadLargeImage(Context context, final SubsamplingScaleImageView image, final String path,
                                      int placeholderRes, final PointF center,
                                      DataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        // A file: URI or a bare path of an existing file is shown straight from disk and never
        // cached.
        File local = localFile(path);
        if (local != null) {
            image.setImage(ImageSource.uri(Uri.fromFile(local)), new com.davemorrissey.labs.subscaleview.ImageViewState(0, center, 0));
            return;
        }
        File cached = getCachedFile(path);
        if (cached != null) {
            image.setImage(ImageSource.uri(Uri.fromFile(cached)), new com.davemorrissey.labs.subscaleview.ImageViewState(0, center, 0));
            return;
        }
        // 0 means no placeholder; the view then keeps whatever it showed before until the file
        // arrives.
        if (placeholderRes != 0) {
            image.setImage(ImageSource.resource(placeholderRes));
        }
        // Encoded bytes are asked for, not a decoded bitmap, since the view decodes its tiles
        // itself from a file.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(path), context);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // Only the final result is used; intermediate results are ignored.
                if (!source.isFinished()) {
                    return;
                }
                // The fetch may already have put the bytes in the disk cache, in which case no
                // copy is made.
                File file = getCachedFile(path);
                if (file == null) {
                    CloseableReference<PooledByteBuffer> ref = source.getResult();
                    if (ref != null) {
                        try {
                            // Copies the pooled buffer into a plain array so the reference can be
                            // closed whatever the cache write does.
                            final byte[] bytes = new byte[ref.get().size()];
                            ref.get().read(0, bytes, 0, bytes.length);
                            writeTo(path, new WriterCallback() {
                                @Override
                                public void write(OutputStream os) throws IOException {
                                    os.write(bytes);
                                }
                            });
                        } finally {
                            // The pooled buffer is released even if copying or writing throws.
                            CloseableReference.closeSafely(ref);
                        }
                        file = getCachedFile(path);
                    }
                }
                // If no file could be found or written, the placeholder stays.
                if (file != null) {
                    image.setImage(ImageSource.uri(Uri.fromFile(file)), new com.davemorrissey.labs.subscaleview.ImageViewState(0, center, 0));
                }
            }

            // Failures are dropped: the placeholder, if any, stays shown, and a caller's
            // subscriber learns of the failure through its own request.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
        // A second fetch of the same request is made for the caller's subscriber, delivered on the
        // UI thread like the first.
        if (subscriber != null) {
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(path), context)
                    .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    private static File localFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri uri = Uri.parse(path);
        // A file: URI gives its path, a string with no scheme such as "/sdcard/a.jpg" is taken as
        // a path itself, and any other scheme such as http or content is not local.
        String filePath = "file".equals(uri.getScheme()) ? uri.getPath() : (uri.getScheme() == null ? path : null);
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        // A path that does not exist falls through to the cache and network route.
        return file.exists() ? file : null;
    }
}
