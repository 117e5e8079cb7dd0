/*
 * Loads, rotates, resizes and JPEG-compresses photos given by file path, mostly to save them to a
 * target file. Loaders read bounds first and get a power-of-two inSampleSize from
 * calculateInSampleSize. They then decode and, when an angle is given or read from EXIF, rotate
 * through a Matrix. The file compressors encode into a ByteArrayOutputStream and lower JPEG
 * quality in steps of 10 until a byte limit or minimum quality is reached. They then write those
 * bytes and return the final width and height or a bitmap re-decoded from them. Several public
 * entry points catch every exception and return null.
 */
package com.zallavo.libs.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.format.Formatter;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 根据源图片和指定图片大小返回经过压缩的图片
 */
public class ImageCompressor {

    /**
     * Samples against 1280x1280 with a 100 KB limit and minimum quality 40 through compressImage;
     * any exception becomes null.
     */
    public static Vector<Integer> compressDefault(String srcPath, File file, int mRotation) {
        try {
            return compressImage(srcPath, file, 1280.0F, 1280.0F, mRotation);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Files of 20480 bytes or less, or a zero rotation, report raw bounds without decoding pixels.
     * So a small file with a 90-degree rotation still reports unrotated width and height.
     * Otherwise the file is decoded at full size and rotated only to read the rotated dimensions.
     */
    public static Vector<Integer> readSizeWithRotation(String srcPath, File file, int mRotation) {
        if (srcPath == null) return null;
        File mFile = new File(srcPath);
        if (mFile.length() <= 20480 || mRotation == 0) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            Vector<Integer> size = new Vector<Integer>();
            size.add(w);
            size.add(h);
            return size;
        }else {
            Vector<Integer> size = new Vector<Integer>();
            if (mRotation != 0) {
                Bitmap srcBitmap = BitmapFactory.decodeFile(srcPath);
                Matrix m = new Matrix();
                m.setRotate(mRotation);
                srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
                int width = srcBitmap.getWidth();
                int height = srcBitmap.getHeight();
                size.add(width);
                size.add(height);
            }
            return size;
        }
    }

    /**
     * Copies in 5 KB chunks and creates missing parent directories first. Errors are only logged,
     * not thrown, so the target may be partly written or absent.
     */
    public static void copyFile(File src, File tar) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            if (!tar.getParentFile().exists()) {
                tar.getParentFile().mkdirs();
            }
            in = new BufferedInputStream(new FileInputStream(src));

            out = new BufferedOutputStream(new FileOutputStream(tar));
            byte[] b = new byte[5 * 1024];
            int len;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param originPath - 原图路径
     * @param mRotation - 旋转角度
     *
     * @method 压缩图片为固定尺寸
     **/
    public static Vector<Integer> compressImage(String originPath, File saveLocationFile, float targetWidth, float targetHeight, int mRotation){
        // Fixes the minimum JPEG quality at 40 and the size limit at 100 * 1024 bytes.
        return compressToFile(originPath, saveLocationFile, targetWidth, targetHeight, mRotation, 40, 100 * 1024);
    }

    /**
     * 压缩到指定文件
     */
    public static Vector<Integer> compressToFile(String imagePath, File file,float hh, float ww, int mRotation, int minQuality, int limitSizeInBytes){
        if(imagePath == null || file == null) return null;
        Bitmap bitmap = null; // 位图
        // options参数
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true; // 不占用内存
        // With inJustDecodeBounds set, decodeFile fills only the out fields, so the recycle check
        // below acts as a guard.
        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int sampleSize = calculateInSampleSize(newOpts, (int) hh, (int) ww);
        newOpts.inSampleSize = sampleSize;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        if (mRotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(mRotation);
            int bH = bitmap.getHeight();
            int bW = bitmap.getWidth();
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bW, bH, m
                    , true);
            // The unrotated decode is recycled once the rotated copy exists, so the two full
            // bitmaps don't both stay alive.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                Logger.e("capture","我回收了拍照资源");
            }
            bitmap = rotateBitmap;
        }
        // Size is read after rotation, so a 90-degree turn reports swapped dimensions.
        Vector<Integer> size = new Vector<Integer>(2);
        size.add(bitmap.getWidth());
        size.add(bitmap.getHeight());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int quality = 90;
        // Quality is lowered before each encode, so the attempts run 100, then 80, 70, 60, 50 and
        // 40; quality 90 is never used. For example, a 300 KB first encode with a 100 KB limit
        // keeps the first of those that fits, or the quality 40 bytes if none does.
        while ((quality > minQuality) && (baos.toByteArray().length > limitSizeInBytes)) {
            baos.reset();
            quality -=10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // From here only the JPEG bytes in baos are needed, so the bitmap is freed before the file
        // is written.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (file != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // AppContext.context is used only to format the limit, the source length and the written
        // length for the log.
        Logger.d("Compress image, maxSize:"+ Formatter.formatShortFileSize(AppContext.context, limitSizeInBytes)
                +"; in FileSize:"+ Formatter.formatShortFileSize(AppContext.context,new File(imagePath).length()) + "; out fileSize:" +  Formatter.formatShortFileSize(AppContext.context,file.length()));
        return size;
    }

    /**
     * 保存jpeg
     *
     * @param image 图片数据
     * @param file  保存文件
     */
    public static void saveBitmapJpeg(Bitmap image, File file) {
        // 保存jpeg
        FileOutputStream fos = null;
        // If the parent directories or the stream can't be set up, the method returns without
        // writing. Encoding is at quality 100 with no size limit, and flush or close failures are
        // only logged.
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 压缩图片到File中
     */
    public static Bitmap compressBitmapToFile(Bitmap image, File file) {
        // Encodes at 100 first, then retries at 80, 70, 60 and 50 while the result is over 100 KB.
        if (image == null) return image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;
        int needSize = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The size is compared in whole kilobytes, so 103000 bytes counts as 100 KB and passes;
        // only lengths of 103424 bytes or more trigger another step.
        while ((options > 40) && (baos.toByteArray().length / 1024) > needSize) {
            baos.reset();

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        if (file != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Re-decoding the JPEG bytes makes the returned bitmap show the compression loss, not
            // the input's pixels.
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 以指定大小从SD卡加载图片
     * **/
    public static Bitmap loadScaledBitmap(String path, float stdWidth, float stdHeight){
        try {
            // No rotation and no target file, sampled against stdWidth by stdHeight; any exception
            // becomes null.
            return loadBitmap(path, stdWidth, stdHeight, 0, null);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Overwrites angle only for the three rotation tags. Any other orientation, or an EXIF read
     * error, returns the passed angle unchanged.
     */
    private static int applyExifRotation(int angle, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * 从SD卡加载图片，并进行长宽补齐
     * **/
    public static Bitmap loadOrientedScaled(String path, float maxWidth, float maxHeight,
                                            float minWidth, float minHeight){
        // Applies the file's EXIF rotation while loading, sampled against the maximum size. It
        // then upscales when either side is below its minimum. A null from loadBitmap fails at
        // getWidth and, like any other exception, yields null.
        try {
            int rotate = 0;
            rotate = applyExifRotation(rotate, path);
            // Read right size and rotate bitmap
            Bitmap bitmap = loadBitmap(path, maxWidth, maxHeight, rotate, null);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // height or width is smaller than target size
            if (width < minWidth || height < minHeight) {
                Bitmap scaled = scaleBitmap(bitmap, minWidth, minHeight);
                bitmap = scaled;
            }

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the larger of the two factors, so both sides reach at least the standard size while the
     * aspect ratio is kept. For example, 400x300 toward 600x600 gives scaleX 1.5 and scaleY 2.0,
     * so the result is 800x600. When both factors are below 1, the bitmap shrinks instead.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float stdWidth, float stdHeight) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleY = stdHeight / height;
        float scaleX = stdWidth / width;

        float scaleSize = scaleY;
        if (scaleX > scaleY) {
            scaleSize = scaleX;
        }
        matrix.postScale(scaleSize, scaleSize);

        return Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap getBitmapByPath(String path) {
        // Samples against 1280x1280 and applies no rotation.
        return loadScaledBitmap(path, 1280.0F, 1280.0F);
    }

    public static Bitmap loadBitmap(String imagePath, float hh,
                                    float ww, int mRotation, File file) {
        // hh goes to calculateInSampleSize as the width request and ww as the height request.
        if (imagePath == null) {
            return null;
        }

        Logger.d("ImageCompressor","LoadImage begin:" + imagePath);
        BitmapFactory.Options newOpts = new BitmapFactory.Options(); // options参数
        newOpts.inJustDecodeBounds = true; // 不占用内存
        BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int sampleSize = calculateInSampleSize(newOpts, (int) hh, (int) ww);
        newOpts.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        // 先压缩到指定文件中，再用压缩后的数据重新解码
        if (file != null) {
            bitmap = compressBitmapToFile(bitmap, file);
        }
        if (bitmap == null)
            return null;
        Logger.d("ImageCompressor","LoadImage end");
        if (mRotation != 0) {
            Matrix m = new Matrix();
            // 设置旋转角度
            m.setRotate(mRotation);
            // 按新的角度重新生成图片
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

            // createBitmap can hand back the source instance for a matrix that changes nothing, so
            // the source is recycled only when a new bitmap was made.
            if (rotateBitmap != bitmap) {
                bitmap.recycle();
            }
            return rotateBitmap;
        }
        return bitmap;
    }

    /**
     * 直接从文件压缩图片
     */
    public static Bitmap compressForUpload(String srcPath) {
        // 配置图像的尺寸，高
        int hh = 800;
        // 宽
        int ww = 480;
        // 配置图像的质量
        int quality = 30;
        // Sample size is computed against 480 wide by 800 high before the real decode. An
        // undecodable file returns null.
        BitmapFactory.Options newOpts = new BitmapFactory.Options(); // options参数
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap; // 位图
        BitmapFactory.decodeFile(srcPath, newOpts);
        int sampleSize = calculateInSampleSize(newOpts, ww, hh);
        newOpts.inSampleSize = sampleSize;
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if(bitmap == null)return null;
        // readExifDegrees gives 0 for an unrotated or unreadable file, which leaves the image
        // unrotated.
        bitmap = rotateBitmap(bitmap, readExifDegrees(srcPath));
        ByteArrayOutputStream os = null;
        try{
            os = new ByteArrayOutputStream();
            // The quality 30 bytes go only to a local stream; the method returns the rotated
            // bitmap, not the compressed data.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }finally {
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 计算压缩的比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles the sample size while either half-dimension divided by it still reaches the
        // request. For example, 4000x3000 against 1280x1280 starts from halves 2000x1500. It
        // doubles once, because 1500 >= 1280, and stops at 2 since 1000 and 750 are both below
        // 1280, so the decode is about 2000x1500. Bounds of zero or less never exceed the request
        // and give 1.
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        if (height > reqHeight || width > reqWidth) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 旋转一个bitmap
     *
     * @param bm      需要旋转的bitmap
     * @param degrees 源路径中存在的旋转角度
     */
    private static Bitmap rotateBitmap(Bitmap bm, final int degrees) {
        // The filter flag is on, and createBitmap shifts the rotated result back into view, so 90
        // degrees turns 800x600 into 600x800.
        if (bm == null) return null;
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return bm;
    }

    /**
     * 读取图片的方向信息
     *
     * @param key 图片的路径
     * @return 旋转角度
     */
    public static int readExifDegrees(String key) {
        // The argument is a file path. An IOException leaves ORIENTATION_UNDEFINED, which the
        // default branch maps to 0 like every non-rotation tag.
        int exifInterface = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            exifInterface = (new ExifInterface(key)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        switch (exifInterface) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }



}
