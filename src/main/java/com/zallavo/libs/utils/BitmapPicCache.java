/*
 * Decodes a resource as a mutable bitmap, paints the colour over its opaque pixels, and keeps the
 * result in a small LRU cache keyed by resource and colour.
 */
package com.zallavo.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.support.v4.util.LruCache;

/**
 * Bubble frames for chat pictures: the nine-patch resource recoloured to the chat background,
 * decoded once per resource and colour. The bitmap keeps its nine-patch chunk.
 */
public class BitmapPicCache {

    private static final BitmapPicCache INSTANCE = new BitmapPicCache();

    /**
     * sizeOf is not overridden, so 16 counts entries: a seventeenth distinct pair evicts the least
     * recently used one.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public static BitmapPicCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmapFromRes(int resId, int color, Context context) {
        // Resource 7 with colour -1 gives the key 7/-1.
        String key = resId + "/" + color;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            if (bitmap == null) {
                return null;
            }
            // SRC_IN keeps each pixel's alpha and replaces its colour, which needs the inMutable
            // decode above. Every caller gets this same bitmap.
            new Canvas(bitmap).drawColor(color, PorterDuff.Mode.SRC_IN);
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}
