package com.zallavo.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * Keeps bitmaps decoded from resources (chat bubble frames) so that views drawing them on every
 * frame decode each resource once.
 */
public class BitmapPicCache {

    private static final BitmapPicCache instance = new BitmapPicCache();

    private final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static BitmapPicCache getInstance() {
        return instance;
    }

    /**
     * The bitmap of resId, or of defaultResId when resId is 0 or cannot be decoded as a bitmap.
     */
    public Bitmap getBitmapFromRes(int resId, int defaultResId, Context context) {
        Bitmap bitmap = resId != 0 ? load(resId, context) : null;
        if (bitmap == null && defaultResId != 0) {
            bitmap = load(defaultResId, context);
        }
        return bitmap;
    }

    private Bitmap load(int resId, Context context) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                cache.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
