/*
 * Contract for an image cache: bitmaps are stored and read by key, disk entries are looked up by
 * key, and resetCache clears everything.
 */
package com.uzmap.pkg.core.net.cache.image;

import android.graphics.Bitmap;

/**
 * A cache of decoded images in memory, with an index of the image files on disk.
 */
public interface ImageCache {

    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);

    /**
     * The disk entry of the key, or null.
     */
    Object getEntry(String key);

    /**
     * Empties the cache; a positive delay also rescans the disk.
     */
    void resetCache(long delay);
}
