/*
 * Masks a bitmap with a drawable by drawing the drawable first and then the bitmap over it in
 * SRC_IN mode.
 */
package com.zallavo.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Cuts a picture to the shape of a chat bubble.
 */
public class ImageClipUtil {

    /**
     * Returns a copy of source, of the same size, kept only where the bubble drawable (usually a
     * nine-patch, stretched to the picture) is opaque. Without a bubble the source is returned.
     */
    public static Bitmap clipBitmap(Bitmap source, int bubbleResId, Context context) {
        // A resource id of 0 skips the lookup, and the source itself is then returned, not a copy.
        Drawable bubble = bubbleResId == 0 ? null : ContextCompat.getDrawable(context, bubbleResId);
        if (bubble == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps the alpha channel that the mask depends on.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        bubble.setBounds(0, 0, width, height);
        bubble.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the picture's pixels only where the bubble already put alpha, scaled by
        // that alpha, so the area outside the bubble stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect bounds = new Rect(0, 0, width, height);
        // The same rectangle for source and destination draws the picture 1:1, with no scaling.
        canvas.drawBitmap(source, bounds, bounds, paint);
        return result;
    }
}
