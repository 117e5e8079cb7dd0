/*
 * Decodes images from files, input streams and app resources into RGB_565 bitmaps. Each decode
 * first reads only the image bounds, then decodes again with an inSampleSize so the result is
 * smaller than the source. Size readers return {width, height} arrays. The scaled decoders pass
 * those arrays, with the requested size, to SampleSizeCalc to get the sample size. decodeSampled
 * also picks its target size by aspect ratio and retries with larger sample sizes whenever a
 * decode yields null. EXIF helpers map orientation tags to degrees, and readSizeOriented uses them
 * to swap width and height for rotated files.
 */
package com.zallavo.libs.utils.image;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Reads the file's bounds, picks a target by aspect ratio and computes a sample size. When
     * is16FingerSafe is set, the sample size is also passed through
     * SampleSizeCalc.limitSizeToTexture before decoding. Returns null only if all six decode
     * attempts fail.
     */
    static public Bitmap decodeSampled(String imagePath, boolean is16FingerSafe) {
        // wide, tall and other images' targets, as SampleSizeCalc.getTargetSizeForFile picks them
        int[][] targetSizes = {{SampleSizeCalc.MAX_LONG_SIDE, SampleSizeCalc.TARGET_HEIGHT},
                {SampleSizeCalc.TARGET_WIDTH, SampleSizeCalc.MAX_LONG_SIDE}, {SampleSizeCalc.TARGET_WIDTH, SampleSizeCalc.TARGET_HEIGHT}};
        int[] originalDimensions = readFileSize(imagePath);
        // A ratio of 5 or more in either direction counts as extreme. For example, 6000x1000 gives
        // 6.0 and takes the first row, while 1000x1000 gives 1.0 both ways and takes the third.
        int[] targetDimensions = selectByAspect(originalDimensions, targetSizes, 5.0F);

        int originalWidth = originalDimensions[0];
        int originalHeight = originalDimensions[1];
        int targetWidth = targetDimensions[0];
        int targetHeight = targetDimensions[1];
        int sampleSize = SampleSizeCalc.computeSampleSizeFor(originalWidth, originalHeight, targetWidth, targetHeight);
        if (is16FingerSafe) sampleSize = SampleSizeCalc.limitSizeToTexture(sampleSize, originalWidth, originalHeight);

        Bitmap sampledBitmap = decodeFileSampled(imagePath, sampleSize);
        int retryCount = 5;
        // decodeFileSampled returns null after an OutOfMemoryError or an undecodable file. Each
        // retry raises the sample size by one, not by doubling, so a start of 2 tries 3, 4, 5, 6
        // and 7 before giving up.
        while (sampledBitmap == null && retryCount > 0) {
            sampledBitmap = decodeFileSampled(imagePath, ++sampleSize);
            retryCount--;
        }
        return sampledBitmap;
    }

    /**
     * Rewinds the stream to its last mark when marking is supported, so a stream already read for
     * bounds decodes from the start; a failed reset is only logged. Returns null on
     * OutOfMemoryError or an undecodable stream.
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap;
        try {
            if(inputStream.markSupported()){
                inputStream.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Delegates to decodeSampled with the texture limit on; no EXIF rotation is applied here.
     */
    public static Bitmap decodeOriented(String imagePath){
        return decodeSampled(imagePath, true);
    }

    /**
     * With inJustDecodeBounds set, only the header is parsed and no pixel memory is allocated. The
     * result is {width, height} of the encoded image.
     */
    public static int[] readFileSize(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;
        return new int[]{imageWidth, imageHeight};
    }

    public static int[] readResourceSize(Resources resources, int resId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        return new int[] {imageWidth, imageHeight};
    }

    /**
     * Returns one of the three given rows itself, not a copy: index 0 when width/height reaches
     * the threshold, 1 when height/width does, else 2. A zero side sets the other ratio to 0
     * instead of dividing by zero, so a 0x0 image falls to row 2.
     */
    private static int[] selectByAspect(int[] originalDimensions, int[][] standardDimensions, float standardDimensionLevel) {
        int originalWidth = originalDimensions[0];
        int originalHeight = originalDimensions[1];
        float widthHeightRatio = originalHeight == 0 ? 0 : (float)originalWidth / originalHeight;
        float heightWidthRatio = originalWidth == 0 ? 0 : (float)originalHeight / originalWidth;
        float standardRatio = standardDimensionLevel;
        if (widthHeightRatio >= standardRatio) {
            return standardDimensions[0];
        } else if (heightWidthRatio >= standardRatio) {
            return standardDimensions[1];
        } else {
            return standardDimensions[2];
        }
    }

    /**
     * Decodes the whole file in RGB_565, two bytes per pixel, at the given sample size. An
     * OutOfMemoryError here returns null directly. A plain null result goes to reuseOrRedecode,
     * which tries once more with the same options.
     */
    static public Bitmap decodeFileSampled(String imagePath, int sampleSize) {
        Bitmap sampledImage;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sampleSize;

        try {
            sampledImage =  BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return reuseOrRedecode(sampledImage, options, imagePath);
    }

    @TargetApi(11)
    private static Bitmap reuseOrRedecode(Bitmap reusable, BitmapFactory.Options options, String imagePath){
        // On API 11 and later, an inBitmap that differs from the decoded result is recycled and
        // cleared before any second decode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(reusable != options.inBitmap && options.inBitmap != null){
                options.inBitmap.recycle();
                options.inBitmap = null;
            }
        }
        // The second decode uses identical options and runs only when the first returned null; an
        // OutOfMemoryError there leaves the result null.
        if(reusable == null){
            try {
                reusable = BitmapFactory.decodeFile(imagePath, options);
            } catch(OutOfMemoryError e){
                e.printStackTrace();
            }
        }
        return reusable;
    }

    /**
     * True only for the 90, 180 and 270 rotation tags. A missing tag counts as normal, mirrored
     * orientations map to 0, and an unreadable file gives false.
     */
    public static boolean isRotatedByExif(String imagePath){
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            return exifToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) != 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads bounds from a stream and swaps width and height when EXIF shows a rotation. For
     * example, a 4000x3000 file tagged rotate-90 returns {3000, 4000}. A missing file yields {0,
     * 0}, and the stream is closed in finally either way.
     */
    public static int[] readSizeOriented(File file){
        FileInputStream fis = null;
        int[] result;
        try {
            fis = new FileInputStream(file);
            result = readStreamSize(fis);
            // The EXIF check opens the file again by absolute path; it does not use the stream.
            if(isRotatedByExif(file.getAbsolutePath())){
                int tmp = result[0];
                result[0] = result[1];
                result[1] = tmp;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = new int[]{0, 0};
        }finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Parsing the header consumes bytes from the stream, so it must be reset or reopened before
     * pixels are decoded.
     */
    public static int[] readStreamSize(InputStream inputStream){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * Returns null on OutOfMemoryError or when the reset fails.
     */
    public static Bitmap decodeStreamSampled(InputStream inputStream, int reqWidth, int reqHeight){
        Bitmap sampledImage;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // the bounds pass reads the stream: it is marked, and reset for the decode
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        // A read limit of Integer.MAX_VALUE keeps the mark valid however many bytes the bounds
        // pass reads, at the cost of buffering them all.
        inputStream.mark(Integer.MAX_VALUE);
        int sampleSize = streamSampleSize(inputStream, reqWidth, reqHeight);
        options.inSampleSize = sampleSize;

        try {
            inputStream.reset();
            sampledImage = BitmapFactory.decodeStream(inputStream, null, options);
        } catch(OutOfMemoryError | IOException e){
            e.printStackTrace();
            sampledImage = null;
        }
        return sampledImage;
    }

    /**
     * Reads the file twice: once for bounds to get the sample size, then for the sampled decode,
     * which includes decodeFileSampled's null retry.
     */
    public static Bitmap decodeFileScaled (String imagePath, int reqWidth, int reqHeight){
        int sampleSize = fileSampleSize(imagePath, reqWidth, reqHeight);
        return decodeFileSampled(imagePath, sampleSize);
    }

    /**
     * Leaves the stream positioned past its header.
     */
    public static int streamSampleSize(InputStream inputStream, int reqWidth, int reqHeight){
        int[] originalSize = readStreamSize(inputStream);
        return SampleSizeCalc.computeSampleSizeFor(originalSize[0], originalSize[1], reqWidth, reqHeight);
    }

    public static int fileSampleSize(String imagePath, int reqWidth, int reqHeight){
        int[] originalSize = readFileSize(imagePath);
        return SampleSizeCalc.computeSampleSizeFor(originalSize[0], originalSize[1], reqWidth, reqHeight);
    }

    /**
     * Every value other than the three rotation tags gives 0, including flip and transpose tags.
     */
    public static float exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }
        return 0;
    }

    /**
     * Two resource reads: bounds first, then the sampled decode, which returns null on
     * OutOfMemoryError.
     */
    public static Bitmap decodeResourceScaled (Resources resources, int resId, int reqWidth, int reqHeight){
        int sampleSize = resourceSampleSize(resources, resId, reqWidth, reqHeight);
        return decodeResourceSampled(resources, resId, sampleSize);
    }

    public static int resourceSampleSize(Resources resources, int resId, int reqWidth, int reqHeight){
        int [] originalSize = readResourceSize(resources, resId);
        return SampleSizeCalc.computeSampleSizeFor(originalSize[0], originalSize[1], reqWidth, reqHeight);
    }

    public static Bitmap decodeResourceSampled(Resources resources, int resId, int sampleSize){
        Bitmap sampledImage;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sampleSize;
        try {
            sampledImage = BitmapFactory.decodeResource(resources, resId, options);
        } catch(OutOfMemoryError e){
            e.printStackTrace();
            sampledImage = null;
        }
        return sampledImage;
    }
}
