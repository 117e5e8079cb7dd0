/*
 * Renders whiteboard shapes onto a caller-supplied Bitmap in place, and offers helpers for YUV
 * conversion, scaling, EXIF rotation and JPEG saving. The shape methods build geometry from the
 * shape's point list and convert colour values with ColorUtils.bgrToPaintColor. Where the shape
 * has line or fill settings, they style a Paint through applyDashEffect and applyFillStyle, then
 * draw through a new Canvas wrapping the target. Rectangles, ellipses and rounded rectangles get a
 * second fill pass in the brush colour unless their fill mode is frame-only. bitmapToYuv and
 * scaleBitmap always recycle their input bitmap, and rotateBitmap recycles it when it returns a
 * different one.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.drabefen.nativeapi.adaptor.LogFont;
import com.drabefen.nativeapi.adaptor.WBGraphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    /**
     * Draws a smoothed freehand stroke onto mBitmap with the shape's colour, width and line style;
     * an empty point list draws nothing.
     */
    public static void drawLine(Bitmap mBitmap, WBGraphics.WBLineGraphics obj) {
        Path path = null;
        Point pt_last = null;
        for (Point pt : obj.point) {
            if (null == path) {
                path = new Path();
                path.moveTo(pt.x, pt.y);
            } else {
                // Each previous point becomes the control point, and the midpoint to the current
                // point becomes the end; for (0,0),(10,0),(10,10) this gives curves ending at
                // (5,0) and (10,5).
                path.quadTo(pt_last.x, pt_last.y, (pt_last.x + pt.x) / 2.0F, (pt_last.y + pt.y) / 2.0F);
            }
            pt_last = pt;
        }
        if (pt_last == null) {
            return;
        }
        // The curves stop at midpoints, so this straight segment reaches the true last point,
        // (10,10) in that example.
        path.lineTo(pt_last.x, pt_last.y);

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(obj.pointWidth);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the same stroke as drawLine, but setAlpha after setColor replaces the 0xFF alpha from
     * bgrToPaintColor with the given 0–255 value, e.g. 128 for half transparency; bitmap filtering
     * is not enabled here.
     */
    public static void drawLineWithAlpha(Bitmap mBitmap, WBGraphics.WBLineGraphics obj, int alpha) {
        Path path = null;
        Point pt_last = null;
        for (Point pt : obj.point) {
            if (null == path) {
                path = new Path();
                path.moveTo(pt.x, pt.y);
            } else {
                path.quadTo(pt_last.x, pt_last.y, (pt_last.x + pt.x) / 2.0F, (pt_last.y + pt.y) / 2.0F);
            }
            pt_last = pt;
        }
        if (pt_last == null) {
            return;
        }
        path.lineTo(pt_last.x, pt_last.y);

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(obj.pointWidth);
        paint.setAntiAlias(true);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws a straight polyline through the points and a triangular head at the last point, aimed
     * along the final segment.
     */
    public static void drawArrow(Bitmap mBitmap, WBGraphics.WBArrowGraphics obj) {
        Path path = null;
        Point pt_last = null;
        Point pt_now = null;
        for (Point pt : obj.point) {
            if (null == path) {
                path = new Path();
                path.moveTo(pt.x, pt.y);
                pt_last = pt;
            } else {
                path.lineTo(pt.x, pt.y);
            }
            // After the loop pt_last is the final point and pt_now the one before it; with a
            // single point both are that point, so the direction is zero and the head collapses to
            // a point.
            pt_now = pt_last;
            pt_last = pt;
        }
        if (path == null) {
            return;
        }

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(obj.pointWidth);
        paint.setAntiAlias(true);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawPath(path, paint);


        Paint paint1 = new Paint();
        int argb1 = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint1.setColor(argb1);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(obj.pointWidth);
        paint1.setAntiAlias(true);

        drawArrowHead(canvas, paint1, pt_now.x, pt_now.y, pt_last.x, pt_last.y);
    }

    /**
     * The tip is at (x2,y2), and the two base corners lie sqrt(76.25) ≈ 8.73 pixels back from it,
     * along the shaft direction turned by ±atan(0.4375) ≈ 23.6°. For a shaft from (0,0) to (100,0)
     * the corners come out near (92,-3.5) and (92,3.5) before intValue truncates them toward zero.
     */
    private static void drawArrowHead(Canvas canvas, Paint paint, int x1, int y1, int x2, int y2) {
        double theta = Math.atan(0.4375);
        double sMagic = Math.sqrt(76.25);

        double[] rad = rotateVector(x2 - x1, y2 - y1, theta, true, sMagic);
        double[] rad1 = rotateVector(x2 - x1, y2 - y1, -theta, true, sMagic);

        int xx1 = new Double(x2 - rad[0]).intValue();
        int yy1 = new Double(y2 - rad[1]).intValue();
        int xx2 = new Double(x2 - rad1[0]).intValue();
        int yy2 = new Double(y2 - rad1[1]).intValue();

        Path path = new Path();
        path.moveTo((float) x2, (float) y2);
        path.lineTo((float) xx1, (float) yy1);
        path.lineTo((float) xx2, (float) yy2);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Applies the standard 2D rotation to (x,y), then rescales the result to length sMagic; a
     * zero-length input, or bScale false, returns {0,0}.
     */
    private static double[] rotateVector(int x, int y, double theta, boolean bScale, double sMagic) {
        double[] ret = new double[2];

        double a = Math.cos(theta) * x - Math.sin(theta) * y;
        double b = Math.sin(theta) * x + Math.cos(theta) * y;


        if (bScale) {
            double c = Math.sqrt((a * a) + (b * b));
            if (c == 0) {
                return ret;
            }
            a /= c;
            a *= sMagic;
            b /= c;
            b *= sMagic;

            ret[0] = a;
            ret[1] = b;
        }

        return ret;
    }

    /**
     * Draws the closed polygon through all points, outlined in pointColor and, unless the fill
     * mode is frame-only, filled in brushColor.
     */
    public static void drawRect(Bitmap mBitmap, WBGraphics.WBRectGraphics obj) {
        Path path = null;
        for (Point pt : obj.point) {
            if (null == path) {
                path = new Path();
                path.moveTo(pt.x, pt.y);
            } else {
                path.lineTo(pt.x, pt.y);
            }
        }
        if (path == null) {
            return;
        }
        path.close();

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        // The fill style is set after the dash effect; for fill modes that applyFillStyle does not
        // check, the Paint keeps its default FILL style.
        applyFillStyle(obj.fillMode, paint);
        paint.setStrokeWidth(obj.pointWidth);

        Canvas canvas = new Canvas(mBitmap);
        canvas.drawPath(path, paint);

        // The fill pass runs after the outline with the dash removed, so it paints over the inner
        // half of the stroke.
        if (obj.fillMode != WBGraphics.WBFillMode.WB_FILLMODE_FRAME.getValue()) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            int argb1 = ColorUtils.bgrToPaintColor((int) obj.brushColor);
            paint.setColor(argb1);

            canvas = new Canvas(mBitmap);
            canvas.drawPath(path, paint);
        }
    }

    public static void drawEllipse(Bitmap mBitmap, WBGraphics.WBEllipseGraphics obj) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int x_ = 0;
        int y_ = 0;
        // Finds the bounding box of the points: the minimum starts at Integer.MAX_VALUE and the
        // maximum at 0, so (30,40) and (10,80) give (10,40)-(30,80). An empty list leaves the box
        // inverted, and points all below 0 leave the maximum at 0.
        for (Point pt : obj.point) {
            if (x >= pt.x) {
                x = pt.x;
            }
            if (y >= pt.y) {
                y = pt.y;
            }
            if (x_ <= pt.x) {
                x_ = pt.x;
            }
            if (y_ <= pt.y) {
                y_ = pt.y;
            }
        }

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        applyFillStyle(obj.fillMode, paint);
        paint.setStrokeWidth(obj.pointWidth);

        RectF oval = new RectF(x, y, x_, y_);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawOval(oval, paint);

        if (obj.fillMode != WBGraphics.WBFillMode.WB_FILLMODE_FRAME.getValue()) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            int argb1 = ColorUtils.bgrToPaintColor((int) obj.brushColor);
            paint.setColor(argb1);

            canvas = new Canvas(mBitmap);
            canvas.drawOval(oval, paint);
        }
    }

    /**
     * Uses the same bounding box and two-pass frame/fill scheme as drawEllipse, drawn as a rounded
     * rectangle.
     */
    public static void drawRoundRect2(Bitmap mBitmap, WBGraphics.WBRoundRectGraphics obj) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int x_ = 0;
        int y_ = 0;
        for (Point pt : obj.point) {
            if (x >= pt.x) {
                x = pt.x;
            }
            if (y >= pt.y) {
                y = pt.y;
            }
            if (x_ <= pt.x) {
                x_ = pt.x;
            }
            if (y_ <= pt.y) {
                y_ = pt.y;
            }
        }

        Paint paint = new Paint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.pointColor);
        paint.setColor(argb);

        applyDashEffect(obj.lineStyle, obj.pointWidth, paint);
        applyFillStyle(obj.fillMode, paint);
        paint.setStrokeWidth(obj.pointWidth);

        RectF rect = new RectF(x, y, x_, y_);
        Canvas canvas = new Canvas(mBitmap);
        // Corner radii are twice the stroke width on both axes, e.g. width 3 gives radius 6.
        canvas.drawRoundRect(rect, obj.pointWidth * 2.0F, obj.pointWidth * 2.0F, paint);

        if (obj.fillMode != WBGraphics.WBFillMode.WB_FILLMODE_FRAME.getValue()) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            int argb1 = ColorUtils.bgrToPaintColor((int) obj.brushColor);
            paint.setColor(argb1);

            canvas = new Canvas(mBitmap);
            canvas.drawRoundRect(rect, obj.pointWidth * 2.0F, obj.pointWidth * 2.0F, paint);
        }
    }

    /**
     * Stretches an image file to the points' bounding box; it returns without drawing if the file
     * name is not an image per BitmapUtils2.isImageFile or if the bitmap fails to load.
     */
    public static void drawPicture(Bitmap mBitmap, WBGraphics.WBPictureGraphics obj) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int x_ = 0;
        int y_ = 0;
        for (Point pt : obj.point) {
            if (x >= pt.x) {
                x = pt.x;
            }
            if (y >= pt.y) {
                y = pt.y;
            }
            if (x_ <= pt.x) {
                x_ = pt.x;
            }
            if (y_ <= pt.y) {
                y_ = pt.y;
            }
        }

        if (!BitmapUtils2.isImageFile(obj.fileName)) {
            return;
        }

        // The file path is the whiteboard directory, then the fileGuid formatted by
        // BitmapUtils2.formatCsvFields, a slash and the file name.
        Bitmap bitmap = BitmapUtils2.loadBitmapByScreen(StorageDirs.getWhiteBoardDir() + BitmapUtils2.formatCsvFields(obj.fileGuid) + "/" + obj.fileName);
        if (bitmap == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(mBitmap);
        Rect rect = new Rect(x, y, x_, y_);
        // A null source rect draws the whole image, scaled to fill rect exactly without keeping
        // its aspect ratio.
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    /**
     * Wraps the text to the bounding box's width with StaticLayout and draws it from the box's
     * top-left; the box height is not used, so the text may extend below it.
     */
    public static void drawText(Bitmap mBitmap, WBGraphics.WBTextGraphics obj) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int x_ = 0;
        int y_ = 0;
        for (Point pt : obj.point) {
            if (x >= pt.x) {
                x = pt.x;
            }
            if (y >= pt.y) {
                y = pt.y;
            }
            if (x_ <= pt.x) {
                x_ = pt.x;
            }
            if (y_ <= pt.y) {
                y_ = pt.y;
            }
        }

        TextPaint textPaint = new TextPaint();
        int argb = ColorUtils.bgrToPaintColor((int) obj.textColor);
        textPaint.setColor(argb);
        Typeface typeFace = Typeface.create(Typeface.DEFAULT, getFontStyle(obj.textFont));
        textPaint.setTypeface(typeFace);
        boolean bool = obj.textFont.lfUnderline == 0 ? false : true;
        textPaint.setUnderlineText(bool);
        // Font heights may be negative; the absolute value is used as the pixel text size, so -24
        // and 24 both give 24.
        int size = Math.abs(obj.textFont.lfHeight);
        textPaint.setTextSize(size);

        StaticLayout sl = new StaticLayout(obj.text, textPaint, x_ - x, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        Canvas canvas = new Canvas(mBitmap);
        canvas.save();
        canvas.translate(x, y);
        sl.draw(canvas);
        canvas.restore();
    }

    /**
     * Dash patterns alternate on/off lengths scaled by the stroke width; width 2 gives dash 8/8,
     * dot 2/2, dash-dot 8,2,2,2 and dash-dot-dot 8,2,8,2,2,2,2,2. Any other style sets no effect,
     * which leaves a solid line.
     */
    private static void applyDashEffect(int lineStyle, int pointWidth, Paint paint) {
        int segment = pointWidth * 4;
        if (lineStyle == WBGraphics.WBLineStyle.WB_LINESTYLE_DASH.getValue()) {
            paint.setPathEffect(new DashPathEffect(new float[]{segment, segment}, 0));
        }
        if (lineStyle == WBGraphics.WBLineStyle.WB_LINESTYLE_DOT.getValue()) {
            paint.setPathEffect(new DashPathEffect(new float[]{pointWidth, pointWidth}, 0));
        }
        if (lineStyle == WBGraphics.WBLineStyle.WB_LINESTYLE_DASHDOT.getValue()) {
            paint.setPathEffect(new DashPathEffect(new float[]{segment, pointWidth, pointWidth, pointWidth}, 0));
        }
        if (lineStyle == WBGraphics.WBLineStyle.WB_LINESTYLE_DASHDOTDOT.getValue()) {
            paint.setPathEffect(new DashPathEffect(new float[]{segment, pointWidth, segment, pointWidth, pointWidth, pointWidth, pointWidth,
                    pointWidth}, 0));
        }
    }

    /**
     * Frame and frame-plus-brush stroke the outline, brush alone fills, and other values leave the
     * Paint's style untouched.
     */
    private static void applyFillStyle(int fillMode, Paint paint) {
        if ((fillMode == WBGraphics.WBFillMode.WB_FILLMODE_FRAME.getValue()) || (fillMode == WBGraphics.WBFillMode.WB_FILLMODE_FRAMEBRUSH.getValue())) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if (fillMode == WBGraphics.WBFillMode.WB_FILLMODE_BRUSH.getValue()) {
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private static int getFontStyle(LogFont logFont) {
        // Typeface.ITALIC & Typeface.NORMAL is 0, so the style starts as NORMAL; lfItalic ≥ 1 adds
        // ITALIC and lfWeight ≥ 700 adds BOLD, e.g. an italic weight-700 font yields BOLD_ITALIC.
        int italicTypeFace = Typeface.ITALIC & Typeface.NORMAL;
        int size = (logFont.lfItalic >= 1) ? (italicTypeFace) | (Typeface.ITALIC) : italicTypeFace;
        size = (logFont.lfWeight >= 700) ? size | Typeface.BOLD : size;
        return size;
    }

    /**
     * Converts the top-left width×height pixels to an NV21-layout buffer: width*height luma bytes,
     * then interleaved V,U pairs at quarter resolution, 1.5 bytes per pixel in all, so 4×2 gives
     * 12 bytes. The input bitmap is recycled, so callers must not use it afterwards.
     */
    public static byte[] bitmapToYuv(int width, int height, Bitmap bmp) {
        int[] argb = new int[width * height];
        bmp.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        convertRgbToYuv(yuv, argb, width, height);
        bmp.recycle();
        return yuv;
    }

    private static void convertRgbToYuv(byte[] yuv, int[] rgb, final int width, final int height) {
        final int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (rgb[index] & 0xff0000) >> 16;
                G = (rgb[index] & 0xff00) >> 8;
                B = rgb[index] & 0xff;

                // Uses fixed-point BT.601 conversion: the coefficients are scaled by 256, +128
                // rounds before the shift, and luma is offset to start at 16. White (255,255,255)
                // gives Y 235 and U = V = 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // Clamping to 0–255 before the cast keeps the unsigned value as the byte's bit
                // pattern.
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma comes from one pixel per 2×2 block, taken in even rows at an even running
                // index and written V first, then U.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
                index++;
            }
        }
    }

    /**
     * Scales origin to newWidth×newHeight with bitmap filtering and always recycles origin, so
     * only the returned bitmap may be used afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        int srcWidth = width < 0 ? 1 : width;
        int srcHeight = height < 0 ? 1 : height;
        // With equal sizes the matrix is the identity over the whole bitmap, a case where
        // createBitmap may return origin itself, which the recycle below would destroy. Dropping
        // one row avoids that, so a 100×50 source is redrawn from 49 rows scaled by 50/49.
        if (newHeight == srcHeight && newWidth == srcWidth) {
            srcHeight--;
        }
        float scaleX = ((float) newWidth) / srcWidth;
        float scaleY = ((float) newHeight) / srcHeight;
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, srcWidth, srcHeight, m, true);
        if (origin != null) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Maps ROTATE_90, ROTATE_180 and ROTATE_270 to 90, 180 and 270 degrees; any other orientation,
     * a missing tag or an unreadable file gives 0.
     */
    public static int getExifRotation(String imageFilePath) {
        int exifRotation = 0;

        try {
            ExifInterface exif = new ExifInterface(imageFilePath);

            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    // 内存不足时返回原图
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotatedBitmap = null;
        try {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // On OutOfMemoryError the input comes back unrotated; otherwise the input is recycled
        // unless createBitmap returned that same object, which can happen with rotate 0.
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }

        if (bitmap != rotatedBitmap) {
            bitmap.recycle();
        }
        return rotatedBitmap;
    }

    /**
     * 将Bitmap保存为Jpeg格式的文件
     *
     * @return true:保存文件成功
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String absoluteFileName) {
        if (bitmap == null || absoluteFileName == null) {
            return false;
        }

        boolean bSuccess = false;
        File jpegFile = new File(absoluteFileName);
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(jpegFile);
            // Quality 100 is the top JPEG setting, and compress's return value becomes the result;
            // if the file cannot be opened, for example because its directory is missing, the
            // result stays false.
            bSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bSuccess;
    }

    /**
     * 将Bitmap保存为Jpeg格式的文件，并通知媒体库扫描该文件
     *
     * @return true:保存文件成功
     */
    public static boolean saveBitmapAndScan(Context context, Bitmap bitmap, String absoluteFileName) {
        if (bitmap == null || absoluteFileName == null) {
            return false;
        }

        boolean bSuccess = false;
        File jpegFile = new File(absoluteFileName);
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(jpegFile);
            bSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The media scan request is broadcast even when saving failed, so only the return value
        // shows success.
        Uri uri = Uri.fromFile(jpegFile);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        return bSuccess;
    }

}
