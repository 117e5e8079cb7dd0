/*
 * Static helpers: a field formatter, an extension check, and two bitmap loaders. Each loader
 * decodes a file twice, first for its size only, then at a power-of-two sample size chosen to fit
 * either a share of the heap or the screen's pixel counts.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;

public class BitmapUtils2 {

    /**
     * 将逗号分隔的字符串拼接为 {…} 形式，下标为 1、2、3、5 的字段前加 "-"
     *
     * @param filenfo 逗号分隔的字符串
     * @return 拼接后的字符串
     */
    public static String formatCsvFields(String filenfo) {
        // Trailing empty fields are dropped by split, and a null argument throws. Example:
        // "a,b,c,d,e,f,g" becomes "{a-b-c-de-fg}", because only indexes 1, 2, 3 and 5 get a dash.
        String[] allCsv = filenfo.split(",");
        String format = "{";
        for (int i = 0; i < allCsv.length; i++) {
            switch (i) {
                case 1:
                case 2:
                case 3:
                case 5:
                    format += "-" + allCsv[i];
                    break;
                default:
                    format += allCsv[i];
                    break;
            }
        }
        format += "}";
        return format;
    }

    public static boolean isImageFile(String fname) {
        if (fname == null) {
            return false;
        }

        int pos = fname.lastIndexOf(".");
        if (pos < 0) {
            return false;
        }

        // The text after the last dot is compared case-insensitively, so "photo.JPG" passes while
        // "notes" and "file." return false.
        String ext = fname.substring(pos + 1);
        return ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("bmp")
            || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("ico") || ext.equalsIgnoreCase("gif");
    }

    public static Bitmap loadBitmapByMemory(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the second
        // decode below builds the bitmap.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = BitmapUtils2.memorySampleSize(options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 一个像素4个byte，计算采样率使解码后的图像不超过最大可用内存的 1/16
     */
    public static int memorySampleSize(int imageWidth, int imageHeight) {

        int sampleSize = 1;
        Logger.info("WhiteBoard", "max: " + Runtime.getRuntime().maxMemory() + " total: " + Runtime.getRuntime().totalMemory() +
            " free: " + Runtime.getRuntime().freeMemory());

        long maxBitmapSize = Runtime.getRuntime().maxMemory() / 16;
        long decodeWidth = imageWidth;
        long decodeHeight = imageHeight;
        // Each pass halves both sides and doubles the sample, so the result stays a power of two.
        // Example: a 256 MB heap cap gives a budget of 16,777,216 bytes. A 4000x3000 image needs
        // 48,000,000, and one halving to 2000x1500 needs 12,000,000, so 2 is returned.
        while (4 * decodeHeight * decodeWidth > maxBitmapSize) {

            decodeWidth /= 2;
            decodeHeight /= 2;
            sampleSize *= 2;
        }

        return sampleSize;
    }

    public static Bitmap loadBitmapByScreen(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = BitmapUtils2.screenSampleSize(options.outWidth, options.outHeight);

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 加载图像时，减少Bitmap在内存中占用的大小，必须小于屏幕的分辨率
     */
    public static int screenSampleSize(int imageWidth, int imageHeight) {

        int sampleSize = 1;

        WindowManager windowManager = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        long decodeWidth = imageWidth;
        long decodeHeight = imageHeight;

        // Example with widthPixels 1080, heightPixels 1920 and a 4000x3000 image: 3000 exceeds
        // 1080, so it halves to 2000x1500, then to 1000x750. There both checks pass and 4 is
        // returned.
        while ((decodeHeight > metrics.widthPixels) || (decodeWidth > metrics.heightPixels)) {

            decodeWidth /= 2;
            decodeHeight /= 2;
            sampleSize *= 2;
        }

        return sampleSize;
    }
}
