/*
 * A process-wide, stateless loader that opens a path through ResourceStreams and decodes it with
 * BitmapFactory; loadDrawable then wraps the bitmap with the context's resources so that their
 * density applies.
 */
package com.uzmap.pkg.uzcore.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.uzmap.pkg.uzkit.ResourceStreams;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images that pages name (asset, file url or file path) through ResourceStreams.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Null when the path is empty, cannot be read or is not an image.
     */
    public Bitmap loadBitmap(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        InputStream in = null;
        try {
            in = ResourceStreams.open(path);
            // A null stream is handled as no image, and decodeStream also gives null for data it
            // cannot decode.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed here on every path, after decoding has read it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public Drawable loadDrawable(String path, Context context) {
        Bitmap bitmap = loadBitmap(path);
        // Null passes through when the image did not load.
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }
}
