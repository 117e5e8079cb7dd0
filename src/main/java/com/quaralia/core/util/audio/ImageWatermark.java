/*
 * Composites an image, a text string or a captured View onto a photo, and reads or writes an
 * encrypted user comment in a photo file's Exif data. Each positioned image variant turns a
 * position into a top-left coordinate and hands it to drawWatermark, which paints onto a new
 * bitmap. Text variants build a Paint, measure the text bounds and hand a baseline point to
 * drawTextOnBitmap, which paints onto a mutable copy. The addImageWatermark and addTextWatermark
 * overloads pick a variant from the POSITION_ constants, and the View overloads first render the
 * View into a bitmap with captureView. Neither drawing path paints on the source bitmap itself.
 */
package com.quaralia.core.util.audio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.view.View;

import com.quaralia.core.util.security.CryptoUtil;

import java.io.IOException;

/**
 * 图片水印打印工具类
 *
 */
public class ImageWatermark {

    // 图片水印位置常量
    public static final int POSITION_CENTER       = 0;
    /**
     * Position codes are matched in the switch of addImageWatermark and addTextWatermark; any
     * other value makes those dispatchers return null.
     */
    public static final int POSITION_TOP_LEFT     = 1;
    public static final int POSITION_TOP_RIGHT    = 2;
    public static final int POSITION_BOTTOM_RIGHT = 3;
    public static final int POSITION_BOTTOM_LEFT  = 4;

    /**
     * 图片水印
     *
     * @param src
     * @param wm
     * @param offsetX
     * @param offsetY
     * @return
     */
    public static Bitmap drawWatermark(Bitmap src, Bitmap wm, int offsetX, int offsetY) {
        // A null source gives null rather than a bitmap. The result is a new ARGB_8888 bitmap the
        // size of the source, with the source drawn at the origin and the watermark drawn over it
        // with its top-left corner at (offsetX, offsetY); any part of the watermark past the edges
        // is clipped by the canvas.
        if (src == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(bitmap); // 构建一个画布

        cv.drawBitmap(src, 0, 0, null);

        cv.drawBitmap(wm, offsetX, offsetY, null); // 在指定位置画入水印

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cv.save();
        }
        else {
            cv.save(Canvas.ALL_SAVE_FLAG);
        }

        cv.restore();

        return bitmap;
    }

    public static Bitmap drawWatermarkTopLeft(Bitmap src, Bitmap wm, int offsetX, int offsetY) {

        return drawWatermark(src, wm, offsetX, offsetY);
    }

    public static Bitmap drawWatermarkTopRight(Bitmap src, Bitmap wm, int offsetX, int offsetY) {

        // The right margin is offsetX: with a 1000-pixel-wide source, a 200-pixel watermark and
        // offset 5, the watermark starts at x = 795 and ends 5 pixels from the right edge.
        return drawWatermark(src, wm, src.getWidth() - wm.getWidth() - offsetX, offsetY);
    }

    public static Bitmap drawWatermarkBottomRight(Bitmap src, Bitmap wm, int offsetX, int offsetY) {

        // Both coordinates count back from the far edges, so offsetX and offsetY act as the right
        // and bottom margins of the watermark.
        return drawWatermark(src, wm, src.getWidth() - wm.getWidth() - offsetX, src.getHeight() - wm.getHeight() - offsetY);
    }

    public static Bitmap drawWatermarkBottomLeft(Bitmap src, Bitmap wm, int offsetX, int offsetY) {

        // Only y counts back from the bottom; x stays the plain left margin.
        return drawWatermark(src, wm, offsetX, src.getHeight() - wm.getHeight() - offsetY);
    }

    public static Bitmap drawWatermarkCentered(Bitmap src, Bitmap wm) {

        // Integer halving of the spare space: a 1000x800 source with a 200x100 watermark gives
        // (400, 350). A watermark larger than the source gives negative coordinates and is cropped
        // on both sides.
        return drawWatermark(src, wm, (src.getWidth() - wm.getWidth()) / 2, (src.getHeight() - wm.getHeight()) / 2);
    }

    /**
     * 图片添加水印
     *
     * @param src      原图
     * @param wm       水印图
     * @param position 水印位置
     * @param offsetX  水印X轴边距
     * @param offsetY  水印Y轴边距
     */
    public static Bitmap addImageWatermark(Bitmap src, Bitmap wm, int position, int offsetX, int offsetY) {


        // Only the five POSITION_ values are handled, and the centred case ignores the offsets.
        switch (position) {
            case POSITION_TOP_LEFT:
                return drawWatermarkTopLeft(src, wm, offsetX, offsetY);


            case POSITION_TOP_RIGHT:
                return drawWatermarkTopRight(src, wm, offsetX, offsetY);


            case POSITION_BOTTOM_LEFT:
                return drawWatermarkBottomLeft(src, wm, offsetX, offsetY);


            case POSITION_BOTTOM_RIGHT:
                return drawWatermarkBottomRight(src, wm, offsetX, offsetY);


            case POSITION_CENTER:
                return drawWatermarkCentered(src, wm);

        }


        // Reached only for an unknown position.
        return null;
    }

    public static Bitmap addImageWatermark(Bitmap src, Bitmap wm, int position) {

        // Uses a 5-pixel margin from the chosen edges.
        return addImageWatermark(src, wm, position, 5, 5);
    }

    /**
     * Works on a mutable copy because Canvas needs a mutable bitmap, and the caller's bitmap stays
     * as it was. A null config from getConfig falls back to ARGB_8888. offsetY is the text
     * baseline, not the top of the text.
     */
    private static Bitmap drawTextOnBitmap(Bitmap src, String text, Paint p, int offsetX, int offsetY) {
        Bitmap.Config srcConfig = src.getConfig();
        if (srcConfig == null) {
            srcConfig = Bitmap.Config.ARGB_8888;
        }

        Bitmap output = src.copy(srcConfig, true);
        Canvas canvas = new Canvas(output);
        canvas.drawText(text, offsetX, offsetY, p);

        return output;
    }

    /**
     * 文字水印
     *
     * @param src      原图
     * @param text     水印文字
     * @param fontSize 水印文字大小
     * @param color    水印文字颜色
     * @param textLeft 水印X轴起始点
     * @param textPop  水印Y轴起始点
     * @return
     */
    public static Bitmap addTextWatermark(Bitmap src, String text, int fontSize, int color, int textLeft, int textPop) {
        // Top-left text: textPop is moved down by the measured text height so that the top of the
        // glyphs, not the baseline, sits near the requested y; with bounds 30 high and textPop 5
        // the baseline lands at 35.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(fontSize);
        //左上角
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        textPop += rect.height();

        return drawTextOnBitmap(src, text, p, textLeft, textPop);
    }

    public static Bitmap addTextWatermarkTopRight(Bitmap src, String text, int fontSize, int color, int textLeft, int textPop) {
        Rect rect = new Rect();
        Paint p = createTextPaint(color, fontSize, text, rect);

        //右上角
        textLeft = src.getWidth() - rect.width() - textLeft;
        // x is taken back from the right edge by the text width plus the margin textLeft, so the
        // text ends textLeft pixels from the right; y is handled as in the top-left case.
        textPop += rect.height();

        return drawTextOnBitmap(src, text, p, textLeft, textPop);
    }

    public static Bitmap addTextWatermarkBottomRight(Bitmap src, String text, int fontSize, int color, int textLeft, int textPop) {
        Rect rect = new Rect();
        Paint p = createTextPaint(color, fontSize, text, rect);

        //右下角
        textLeft = src.getWidth() - rect.width() - textLeft;
        // Here textPop becomes the distance of the baseline above the bottom edge, so descenders
        // may reach into that margin.
        textPop = src.getHeight() - textPop;

        return drawTextOnBitmap(src, text, p, textLeft, textPop);
    }

    public static Bitmap addTextWatermarkBottomLeft(Bitmap src, String text, int fontSize, int color, int textLeft, int textPop) {
        Rect rect = new Rect();
        Paint p = createTextPaint(color, fontSize, text, rect);

        //左下角
        textPop = src.getHeight() - (textPop + 2);

        // The baseline sits textPop + 2 pixels above the bottom edge: on a 1000-pixel-high image
        // with textPop 5 it is drawn at y = 993.
        return drawTextOnBitmap(src, text, p, textLeft, textPop);
    }

    public static Bitmap addTextWatermarkCentered(Bitmap src, String text, int fontSize, int color) {
        Rect rect = new Rect();
        Paint p = createTextPaint(color, fontSize, text, rect);

        //居中
        int textLeft = (src.getWidth() - rect.width()) / 2;
        // Adding the text height before halving drops the baseline so the measured box straddles
        // the centre: image height 1000 and text 30 high give a baseline at 515.
        int textPop = (src.getHeight() + rect.height()) / 2;


        return drawTextOnBitmap(src, text, p, textLeft, textPop);
    }

    /**
     * Besides building the anti-aliased paint, fills rect with the text bounds at this size, which
     * every caller then uses for positioning; callers supply a new Rect for it.
     */
    private static Paint createTextPaint(int color, int fontSize, String text, Rect rect) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(fontSize);
        p.getTextBounds(text, 0, text.length(), rect);

        return p;
    }

    /**
     * 文字水印
     *
     * @param src      原图
     * @param text     水印文字
     * @param fontSize 水印文字大小
     * @param color    水印文字颜色
     * @param position 水印位置
     * @param textLeft 水印X轴起始点
     * @param textPop  水印Y轴起始点
     * @return
     */
    public static Bitmap addTextWatermark(Bitmap src, String text, int fontSize, int color, int position, int textLeft, int textPop) {


        // Same dispatch as addImageWatermark; the centred case ignores textLeft and textPop, and
        // unknown positions return null.
        switch (position) {
            case POSITION_TOP_LEFT:
                return addTextWatermark(src, text, fontSize, color, textLeft, textPop);


            case POSITION_TOP_RIGHT:
                return addTextWatermarkTopRight(src, text, fontSize, color, textLeft, textPop);


            case POSITION_BOTTOM_LEFT:
                return addTextWatermarkBottomLeft(src, text, fontSize, color, textLeft, textPop);


            case POSITION_BOTTOM_RIGHT:
                return addTextWatermarkBottomRight(src, text, fontSize, color, textLeft, textPop);


            case POSITION_CENTER:
                return addTextWatermarkCentered(src, text, fontSize, color);
        }


        return null;
    }

    public static Bitmap addTextWatermark(Bitmap src, String text, int fontSize, int color, int position) {

        // Default 5-pixel margins.
        return addTextWatermark(src, text, fontSize, color, position, 5, 5);
    }

    /**
     * view转bitmap,并对其增加水印
     *
     * @param src      原图
     * @param part     view视图
     * @param position 水印位置
     * @return 水印bitmap bitmap
     */
    public static Bitmap addViewWatermark(Bitmap src, View part, int position) {
        // The View is rendered into a bitmap first and then placed like an image watermark with
        // 5-pixel margins.
        return addImageWatermark(src, captureView(part), position);
    }

    /**
     * view转bitmap,并对其增加水印
     *
     * @param src   原图
     * @param part  view视图
     * @param left
     * @param right
     * @return 水印bitmap bitmap
     */
    public static Bitmap addViewWatermark(Bitmap src, View part, int position, int left, int right) {
        // left and right are passed on as the X and Y offsets of addImageWatermark.
        return addImageWatermark(src, captureView(part), position, left, right);
    }

    //写入照片信息
    public static void writeExifUserComment(String path, String info) {
        // Encrypts info with CryptoUtil, passing the tag name as first argument, before storing
        // it, so readExifUserComment has to decrypt with the same argument. saveAttributes
        // rewrites the file at path; an IOException is printed and swallowed.
        ExifInterface exifInterface = null;

        try {
            exifInterface = new ExifInterface(path);
            info = CryptoUtil.encrypt("UserComment", info);
            exifInterface.setAttribute("UserComment", info);
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //缩放图片bitmap
    public static Bitmap scaleBitmap(Bitmap bm, int wantWidth, int wantHeight) {
        // Scales x and y separately, so the aspect ratio follows the requested size: a 400x200
        // bitmap asked for 200x200 gets factors 0.5 and 1.0. The filter flag smooths the
        // resampling.
        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) wantWidth / width, (float) wantHeight / height);

        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    //读取照片信息

    /**
     * info Exif信息中的UserComment字段
     *
     * @param path
     * @return
     */

    public static String readExifUserComment(String path) {

        // Returns the empty string when the file can't be opened; otherwise the stored UserComment
        // is passed through CryptoUtil.decrypt with the same tag name used when writing.
        String info = "";
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            info = exifInterface.getAttribute("UserComment");

            info = CryptoUtil.decrypt("UserComment", info);
        } catch (IOException e) {
        }

        return info;
    }

    /**
     * Measuring with UNSPECIFIED specs lets the View take its own wanted size, and layout at the
     * origin gives it those bounds; only then is the drawing cache built at that size. The
     * returned bitmap is the View's own drawing cache.
     */
    public static Bitmap captureView(View part) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        part.measure(widthSpec, heightSpec);
        part.layout(0, 0, part.getMeasuredWidth(), part.getMeasuredHeight());

        //如果想要看到效果，不要颠倒位置。
        part.buildDrawingCache();
        Bitmap bitmap = part.getDrawingCache();

        return bitmap;
    }
}
