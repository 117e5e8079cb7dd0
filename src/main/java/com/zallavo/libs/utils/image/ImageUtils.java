/*
 * Decodes, rotates, scales, recompresses and decorates Android bitmaps. The compress paths read an
 * image's bounds and pick a target size (computeTargetSize) or a sample size (SampleSizeCalc).
 * They decode through BitmapLoader, then apply the EXIF rotation from exifOrientationToDegrees and
 * a scale in one Matrix, and write the result with Bitmap.compress. Intermediate bitmaps are
 * recycled before returning, and rotateByExif also recycles the bitmap passed in when it rotates.
 * The remaining helpers load drawables as bitmaps, size views, round corners, draw text watermarks
 * and hand saved files to the media scanner.
 */
package com.zallavo.libs.utils.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zallavo.libs.utils.ResourceUtils;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.sys.DensityUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    public static final float CORNER_RADIUS = 5.0f;

    /**
     * 加载下载失败的图片
     */
    public static Bitmap loadFailedBitmap(Context mContext){//加载下载失败
        // The drawable is looked up by name at run time. Any failure yields null, including a
        // missing resource or the NullPointerException loadResourceBitmap hits for a drawable that
        // is not a BitmapDrawable.
        try {
            return loadResourceBitmap(
                mContext.getResources(),
                ResourceUtils.getResourceId(mContext, "drawable","image_download_failed")
                );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a bitmap from drawable identified by its int id.
     * the result is "RGB_565" format
     */
    public final static Bitmap loadResourceBitmap(Resources res, int id){
        // The copy is a new immutable RGB_565 bitmap, so alpha is dropped and the drawable's own
        // bitmap is left untouched. A null from drawableToBitmap makes copy throw, which
        // loadFailedBitmap and loadResourceBitmapSafe catch.
        return drawableToBitmap(res.getDrawable(id)).copy(Bitmap.Config.RGB_565, false);
    }

    /** Converts a drawable to a bitmap. */
    public final static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // This hands back the drawable's own bitmap. Vector, shape and every other drawable
            // type fall through to null.
            return ((BitmapDrawable)drawable).getBitmap();
        }

        return null;
    }

    public static Bitmap rotateByExif(String filePath, Bitmap bitmap) {
        // Null signals bad input. Otherwise the result is the original bitmap (no rotation,
        // rotation failed, EXIF unreadable) or a new rotated one.
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // Read rotation FLAG from exif
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            // get rotation
            float rotationInDegrees = exifOrientationToDegrees(exifRotation);
            if (rotationInDegrees != 0) {
                // Rotate image
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationInDegrees);
                final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
                if (rotatedBitmap == null) {
                    return result;
                }
                // Once the rotated copy exists, the input is recycled. Callers must switch to the
                // returned bitmap and stop using the one they passed in.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                result = rotatedBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean needsRotation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float rotationInDegrees = exifOrientationToDegrees(exifRotation);
            // Uses the same EXIF test as rotateByExif without decoding any pixels; an unreadable
            // file reports false.
            if (rotationInDegrees != 0) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getPreviewWidth(){
        // Both preview sides scale from screen width; a 1080-pixel-wide screen gives 256 here and
        // 556 for the height.
        return (int)(DensityUtils.screenWidth * 0.2375);
    }
    public static int getPreviewHeight(){
        return (int)(DensityUtils.screenWidth * 0.515625);
    }

    /**
     * Description: 压缩文件大小
     *
     * @param originalFile   文件源头
     * @param targetFile     目标
     * @param quality        0--100
     */
    public static Boolean compressToFile(File originalFile, File targetFile, int desiredWidth, int desiredHeight, Bitmap.CompressFormat compressFormat, int quality) {
        // Writes a rotated, rescaled copy of originalFile to targetFile. Out-of-memory and IO
        // failures give false, and the finally block closes the stream and recycles both bitmaps
        // either way.
        BufferedOutputStream bos = null;
        Bitmap srcBitmap = null;
        Bitmap scaledBitmap = null;
        int[] originalSize;
        Boolean result = false;
        try {
            originalSize = BitmapLoader.readSizeOriented(originalFile);
            Size2 scaledSize = computeTargetSize(originalSize[0], originalSize[1], desiredWidth, desiredHeight);
            srcBitmap = BitmapLoader.decodeFileScaled(originalFile.getPath(), scaledSize.width, scaledSize.height);

            float rotate = exifOrientationToDegrees(
                new ExifInterface(originalFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            Matrix mtx = new Matrix();
            mtx.postRotate(rotate);
            float percent = 1.0f;
            // Besides the bound checks, this needs the decoded size to differ from the target.
            // percent is the larger side ratio; that source side is kept whole and the other
            // shrunk, so a top-left crop scaled by percent lands on the target. Example: source
            // 1000x800, target 500x300 gives ratios 0.5 and 0.375, so percent is 0.5 and a
            // 1000x600 crop scales to 500x300.
            if ((srcBitmap.getWidth() < desiredHeight || srcBitmap.getHeight() > desiredWidth)
                && (srcBitmap.getWidth() < desiredHeight || srcBitmap.getHeight() > desiredWidth)
                && (srcBitmap.getWidth() != scaledSize.width || srcBitmap.getHeight() != scaledSize.height)) {
                float degradationWidth = (float) scaledSize.width / srcBitmap.getWidth();
                float degradationHeight = (float) scaledSize.height / srcBitmap.getHeight();
                if (degradationWidth >= degradationHeight) {
                    percent = degradationWidth;
                    scaledSize.width = srcBitmap.getWidth();
                    scaledSize.height = (int) (scaledSize.height / percent);
                } else {
                    percent = degradationHeight;
                    scaledSize.width = (int) (scaledSize.width / percent);
                    scaledSize.height = srcBitmap.getHeight();
                }
            }
            // The scale is applied after rotation in the same matrix. With rotation 0 and percent
            // 1, the decoded bitmap is written directly and both variables hold it.
            mtx.postScale(percent, percent);
            if (rotate != 0 || percent != 1.0f) {
                // The four size arguments give the crop region in source pixels; the output size
                // follows from the matrix.
                scaledBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, scaledSize.width, scaledSize.height, mtx, true);
            } else {
                scaledBitmap = srcBitmap;
            }
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            scaledBitmap.compress(compressFormat, quality, bos);
            bos.flush();
            result = true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(bos != null){
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // When scaledBitmap is srcBitmap, the first recycle marks it, and the second
            // isRecycled check then skips it.
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            if (null != scaledBitmap && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }
        return result;
    }

    /**
     * destHeight bounds the short side and destWidth the long side, whatever the orientation. The
     * short side is raised to destHeight (long side capped at destWidth), or the long side is
     * lowered to destWidth (short side floored at destHeight). Sizes already inside both bounds
     * are kept, and a non-positive input size gives a destHeight square.
     */
    public static Size2 computeTargetSize(float _w, float _h, float destWidth, float destHeight) {
        if (_w <= 0 || _h <= 0) {
            int size = (int) destHeight;
            return new Size2(size, size);
        }
        int rotate = 0;
        float destW, destH;
        // destW holds the short side and destH the long side. rotate records portrait or square
        // input so the final swap can restore landscape order.
        if (_h < _w) {
            destH = _w;
            destW = _h;
        } else {
            rotate = 1;
            destW = _w;
            destH = _h;
        }
        float w, h;
        if (destW < destHeight) {
            // Example: 300x600 with bounds 1280 and 960. The short side 300 is below 960, so the
            // long side becomes 960/300*600 = 1920, capped to 1280, giving 960x1280.
            h = destHeight / destW * destH;
            if (h > destWidth) {
                h = destWidth;
            }
            w = destHeight;
        } else if (destH > destWidth) {
            // Example: 4000x3000 with bounds 1280 and 960. The long side 4000 exceeds 1280, so w =
            // 3000*1280/4000 = 960 and h = 1280, swapped back to 1280x960.
            w = destW * (destWidth / destH);
            if (w < destHeight) {
                w = destHeight;
            }
            h = destWidth;
        } else {
            w = destW;
            h = destH;
        }

        // For landscape input, w is still the short side; the swap makes width the long side
        // again.
        if (rotate == 0) {
            float tmp = w;
            w = h;
            h = tmp;
        }
        return new Size2((int) w, (int) h);
    }

    /**
     * 压缩图片
     */
    public static File compressToCacheFile(File file, String cacheDir, Context context) {
        String inputPath = file.getPath();
        File cacheFile;
        try {
            cacheFile = FileUtils.ensureFilePath(cacheDir);
        } catch (IOException e) {
            // Reports failure as null rather than an exception.
            return null;
        }
        if (cacheFile == null) {
            return null;
        }
        // Always JPEG at quality 60. The area budget from getTargetSizeForFile is 960x1280 for
        // ordinary ratios, with one side raised to 4800 beyond 4:1 so very long images keep more
        // pixels.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int quality = 60;
        int[] scalSize = SampleSizeCalc.getTargetSizeForFile(inputPath);
        // compressToStream only uses the product of the two sizes, so their order here has no
        // effect.
        if (compressFile(file, cacheFile, scalSize[0], scalSize[1], compressFormat, quality)) {
            return cacheFile;
        }
        return null;
    }

    public static Bitmap loadDrawableBitmap(int id, Context context) {
        Drawable drawable = context.getResources().getDrawable(id);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable)drawable;
            return d.getBitmap();
        }
        // For a state list, only the drawable for the current state is considered; other states
        // and non-bitmap drawables yield null.
        if (drawable instanceof StateListDrawable) {
            if (drawable.getCurrent() instanceof BitmapDrawable) {
                BitmapDrawable d = (BitmapDrawable)drawable.getCurrent();
                return d.getBitmap();
            }
            return null;
        }
        return null;
    }

    public static Boolean compressFile(File inputFile, File outputFile, int desiredMaxWidth, int desiredMaxHeight,
        Bitmap.CompressFormat compressFormat, int quality) {
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            // Any exception here, such as a missing parent directory, becomes false;
            // compressToStream closes the stream through its buffered wrapper when it writes.
            return compressToStream(inputFile, fos, desiredMaxWidth, desiredMaxHeight, compressFormat, quality);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Boolean compressToStream(File inputFile, OutputStream outputStream, int desiredMaxWidth,
        int desiredMaxHeight, Bitmap.CompressFormat compressFormat, int quality) {
        Bitmap decodedBitmap = null, scaledBitmap = null;
        BufferedOutputStream bos = null;
        boolean result = false;
        try {
            // The sample size is the square root of the area ratio, truncated. Example: 4000x3000
            // against 960x1280 gives sqrt(12000000/1228800) = 3.1, so 3.
            int sampleSize = SampleSizeCalc.computeSampleSizeForFile(inputFile.getAbsolutePath(),
                desiredMaxWidth * desiredMaxHeight);
            decodedBitmap = BitmapLoader.decodeFileSampled(inputFile.getPath(), sampleSize);
            if (decodedBitmap == null) {
                return false;
            }
            float rotate = exifOrientationToDegrees(
                new ExifInterface(inputFile.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            // Matches the decoded area to the target area and is applied only to shrink. A
            // 1333x1000 decode with a 1228800 target gives about 0.96.
            float scaleFactor = (float) Math.sqrt(((float) desiredMaxWidth * desiredMaxHeight)
                / ((float) decodedBitmap.getWidth() * decodedBitmap.getHeight()));
            if (rotate != 0 || scaleFactor < 1) {
                try {
                    Matrix mtx = new Matrix();
                    if (rotate != 0) {
                        mtx.postRotate(rotate);
                    }
                    if (scaleFactor < 1) {
                        mtx.postScale(scaleFactor, scaleFactor);
                    }
                    // Rotation and scaling run together in one filtered pass over the whole
                    // decoded bitmap.
                    scaledBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0,
                        decodedBitmap.getWidth(), decodedBitmap.getHeight(), mtx, true);
                } catch (final OutOfMemoryError e) {
                    // With no memory for a second bitmap, the decoded bitmap is written unrotated
                    // and unscaled, and this still counts as success.
                    bos = new BufferedOutputStream(outputStream);
                    decodedBitmap.compress(compressFormat, quality, bos);
                    bos.flush();
                    bos.close();
                    result = true;
                    if (!decodedBitmap.isRecycled()) {
                        decodedBitmap.recycle();
                    }
                    return result;
                }
            } else {
                scaledBitmap = decodedBitmap;
            }
            bos = new BufferedOutputStream(outputStream);
            scaledBitmap.compress(compressFormat, quality, bos);
            bos.flush();
            bos.close();
            result = true;
            // With no transform, both variables hold one bitmap, and the second isRecycled check
            // stops it being recycled twice.
            if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                decodedBitmap.recycle();
            }
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        } catch (final Exception e) {
            // Any exception, including an unreadable EXIF block after decoding, leaves the result
            // false.
            e.printStackTrace();
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Size2 computeTargetSizeForFile(int desiredWidth, int desiredHeight, String pathName) {
        int[] size = BitmapLoader.readFileSize(pathName);
        return computeTargetSize(size[0], size[1], desiredWidth, desiredHeight);
    }

    /**
     * 计算显示显示尺寸
     *
     * @param desiredWidth 期望宽度，默认缩放到此
     * @param obj          原文件路径，资源id，输入流
     * @param keepRatio    true: 较长边缩放为desiredWidth,false: 保持原尺寸
     */
    public static int[] calcDisplaySize(Context context, int desiredWidth, Object obj, boolean keepRatio) {
        int[] scaledSize;
        int[] originSize; //原大小
        int displayWidth = -1; //显示宽度
        int displayHeight = -1; //显示高度
        // The runtime type of obj decides how bounds are read: a String path, an Integer resource
        // id or an InputStream. Any other type leaves both sides at -1.
        if (String.class.isInstance(obj)) { //本地路径
            originSize = BitmapLoader.readFileSize((String)obj);
            displayWidth = originSize[0];
            displayHeight = originSize[1];

        } else if (Integer.class.isInstance(obj)) { //资源id
            originSize = BitmapLoader.readResourceSize(context.getResources(), (Integer)obj);
            displayWidth = originSize[0];
            displayHeight = originSize[1];

        } else if (InputStream.class.isInstance(obj)) { //输入流
            originSize = BitmapLoader.readStreamSize((InputStream)obj);
            displayWidth = originSize[0];
            displayHeight = originSize[1];
        }

        // An unknown or unreadable size falls back to a desiredWidth square.
        if (displayWidth <= 0 || displayHeight <= 0) {
            displayWidth = desiredWidth;
            displayHeight = desiredWidth;
        } else if (keepRatio) {
            // keepRatio maps the longer side to desiredWidth: 800x400 with 200 gives 200x100, and
            // 400x800 gives 100x200. Without keepRatio the original size is returned.
            if (displayWidth > displayHeight) {
                displayHeight = (int)(desiredWidth * ((float)displayHeight / displayWidth));
                displayWidth = desiredWidth;
            } else {
                displayWidth = (int)(desiredWidth * ((float)displayWidth / displayHeight));
                displayHeight = desiredWidth;
            }
        }
        scaledSize = new int[]{displayWidth, displayHeight};
        return scaledSize;
    }

    public static Bitmap loadResourceBitmapSafe(Context context, int id) {
        try {
            return loadResourceBitmap(context.getResources(), id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isImageFile(String path) {
        // Matches these substrings anywhere in the lowercased path, not only in the extension; a
        // null path throws.
        return path.toLowerCase().contains("jpg") ||
            path.toLowerCase().contains("jpeg") ||
            path.toLowerCase().contains("png") ||
            path.toLowerCase().contains("bmp") ||
            path.toLowerCase().contains("gif");
    }

    public static Bitmap roundCorners(Bitmap bitmap, float roundCornerRadius, int bgColor) {
        if (bitmap == null) {
            return null;
        }
        // A null input returns null. If drawing throws, whatever was allocated so far is returned,
        // possibly null.
        Bitmap cls = null;
        try {
            cls =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); //背景图片
            Canvas canvas = new Canvas(cls);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final Rect rectoff = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectStroke = new RectF(rect);
            final RectF rectF = new RectF(rectoff);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff424242);
            // Draws an opaque rounded mask first. SRC_IN then keeps bitmap pixels only inside the
            // mask, leaving the corners transparent, and only the mask's alpha matters, not its
            // grey.
            canvas.drawRoundRect(rectF, roundCornerRadius, roundCornerRadius, paint); //画出最大的背景
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rectoff, rectoff, paint); //画出图片
            // -1 means no border, and since -1 is also opaque white as an ARGB int, white cannot
            // be chosen. The 1-pixel stroke is still drawn with SRC_IN, so it only covers pixels
            // already present.
            if (bgColor != -1) {
                paint.setColor(bgColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                canvas.drawRoundRect(rectStroke, roundCornerRadius, roundCornerRadius, paint);//画出描边
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cls;
    }

    /**
     * 在Bitmap上添加水印
     */
    public static Bitmap addWatermark(String strWaterMark, Bitmap srcImg) {
        // srcImg must be non-null. It is drawn into a new ARGB_8888 bitmap and is not modified
        // itself.
        int width = srcImg.getWidth();
        int height = srcImg.getHeight();
        if (null == strWaterMark) {
            strWaterMark = "";
        }
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawBitmap(srcImg, 0, 0, null);
        // 设置画笔
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);
        tp.setColor(Color.WHITE);
        // Width minus 10 is split among the characters in integer arithmetic, then 90% is taken.
        // Width 410 with 7 characters gives 400/7 = 57, then 51.3; an empty string divides by 1.
        tp.setTextSize((srcImg.getWidth() - 10) / ((strWaterMark.length() != 0) ? strWaterMark.length() : 1) * 0.9f);
        // Wraps at the bitmap width minus 8, so long text can run over several lines.
        StaticLayout layout = new StaticLayout(strWaterMark, tp, icon.getWidth() - 8, Layout.Alignment.ALIGN_NORMAL,
            1.0F, 0.0F, false);
        float textWidth = measureTextWidth(tp, strWaterMark);
        float textHeight = measureTextHeight(tp);
        // 设置绘制文字的坐标
        float textLeft = ((float)width - textWidth) / 2;
        // Both offsets centre a single line, horizontally by its measured width and vertically by
        // one line's height; any wrapped lines continue below.
        float textRight = ((float)height - textHeight) / 2;
        canvas.translate(textLeft, textRight);
        layout.draw(canvas);
        return icon;
    }

    public static Bitmap loadRoundedDrawable(int id, float radius, int color, float scaleToWidth, float scaleToHeight,
        Context context) {
        // This cast throws ClassCastException for any drawable that is not a BitmapDrawable.
        BitmapDrawable d = (BitmapDrawable)context.getResources().getDrawable(id);

        Bitmap bm = scaleBitmap(d.getBitmap(), scaleToWidth, scaleToHeight);

        return roundCorners(bm, radius, color);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleToWidth, float scaleToHeight) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        Matrix scale = new Matrix();
        // Each axis scales independently to the exact size, so the aspect ratio is not kept:
        // 100x50 to 200x200 scales by 2 and 4.
        scale.postScale(scaleToWidth / originWidth, scaleToHeight / originHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, scale, true);
    }

    /**
     * 测量指定text的宽度
     *
     * @param text   指定的text
     */
    public static float measureTextWidth(Paint mPaint, String text) {
        return mPaint.measureText(text);
    }

    /**
     * 测量文字高度
     */
    public static float measureTextHeight(Paint mPaint) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so this gives the full line height from ascent to descent, without
        // extra leading.
        return fm.descent - fm.ascent;
    }

    public static boolean saveAndScanMedia(Context context, File source, File destination) {
        if (source != null && source.exists()) {
            // 复制文件到目标文件
            FileUtils.copyFileTo(source, destination);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destination));
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public static float exifOrientationToDegrees(int exifOrientation) {
        float rotationInDegrees;
        // Only the three plain rotations map to degrees. Normal, undefined, mirrored and
        // transposed orientations all give 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationInDegrees = 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationInDegrees = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationInDegrees = 270;
        } else {
            rotationInDegrees = 0;
        }
        return rotationInDegrees;
    }

    /**
     * A mutable pair; compressToFile overwrites its fields after computeTargetSize returns it.
     */
    public static class Size2 {
        public int width = 0;
        public int height = 0;

        public Size2(int w, int h) {
            width = w;
            height = h;
        }
    }
}
