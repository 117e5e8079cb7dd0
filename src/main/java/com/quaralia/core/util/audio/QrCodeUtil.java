/*
 * Turns text into QR code bitmaps or Base64 JPEG strings and reads text back from bitmaps, files,
 * Base64 strings or HTTP(S) URLs using ZXing. Each decoding entry point, apart from the empty-path
 * case, hands its bitmap to decode, which recycles it, and encodeToBase64 likewise recycles the
 * bitmap it creates. URL input is fetched on a lazily built single-thread executor and handed back
 * through the static downloadedBitmap field, which decodeFromPathOrUrl reads and clears while
 * holding the class lock.
 */
package com.quaralia.core.util.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.quaralia.core.util.thread.TaskExecutor;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * 二维码编码解码
 *
 */
public class QrCodeUtil {

    /**
     * 编码
     *
     * @param content
     * @param width
     * @param height
     * @return
     * @throws WriterException
     */
    public static Bitmap encode(String content, BarcodeFormat BarcodeFormat, int width, int height)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // A zero margin leaves no quiet zone around the code.
        hst.put(EncodeHintType.MARGIN, 0);
        // UTF-8, as decode reads it (without it zxing writes ISO-8859-1 and Chinese becomes "?")
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The returned matrix may be larger than the requested size, so width and height are taken
        // from it before the pixel buffer is built.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat, width, height, hst);
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and the rest opaque white, stored row by row at
                // index y * width + x.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }

                else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 编码
     *
     * @param content
     * @param width
     * @param height
     * @return
     * @throws WriterException
     */
    public static String encodeToBase64(String content, BarcodeFormat BarcodeFormat, int width, int height)
            throws WriterException {

        // The intermediate bitmap is recycled inside bitmapToBase64.
        Bitmap bitmap = encode(content, BarcodeFormat, width, height);

        return bitmapToBase64(bitmap);
    }

    /**
     * 解码
     *
     * @param bitmap
     * @return
     */
    public static String decode(Bitmap bitmap) {

        // Returns an empty string for null input and whenever no QR code can be read.
        if (bitmap == null) {
            return "";
        }

        Hashtable<DecodeHintType, String> hst = new Hashtable<DecodeHintType, String>();

        hst.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Copies all ARGB pixels into ZXing's luminance source; HybridBinarizer then turns them
        // into black and white.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(binaryBitmap, hst);
            return result.getText();
        } catch (NotFoundException e1) {
            e1.printStackTrace();
        } catch (ChecksumException e1) {
            e1.printStackTrace();
        } catch (FormatException e1) {
            e1.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the bitmap passed in is always recycled and
            // can't be used by the caller afterwards.
            reader.reset();
            bitmap.recycle();
        }

        return "";
    }

    /**
     * 解码
     *
     * @param path
     * @return
     */
    public static String decodeFromPathOrUrl(String path) {

        // An empty path returns null, unlike decode, which returns an empty string on failure.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = null;

        if (path.startsWith("http://") || path.startsWith("https://")) {
            // The lock keeps concurrent callers from reading or clearing each other's result in
            // the shared static field; downloadBitmap blocks until the fetch finishes, and the
            // field is cleared so the next call starts from null.
            synchronized (QrCodeUtil.class) {
                QrCodeUtil.downloadBitmap(path);
                bitmap = QrCodeUtil.downloadedBitmap;

                if (QrCodeUtil.downloadedBitmap != null) {
                    QrCodeUtil.downloadedBitmap = null;
                }
            }

        }

        else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            int default_height = 200;
            // Subsamples so the decoded height is near 200 pixels: a 1000-pixel-high file gives a
            // factor of 5 by truncation, and heights below 200 give 0, which is raised to 1.
            float be = (opts.outHeight / (float) default_height);
            opts.inSampleSize = (int) be;
            if (opts.inSampleSize <= 0) {
                opts.inSampleSize = 1;
            }
            // A file that can't be decoded yields null, which decode turns into an empty string.
            bitmap = BitmapFactory.decodeFile(path, opts);
        }

        return decode(bitmap);
    }

    /**
     * base64解码
     *
     * @param base64
     * @return
     */
    public static String decodeFromBase64(String base64) {

        Bitmap bitmap = base64ToBitmap(base64);

        return decode(bitmap);
    }

    private static Bitmap base64ToBitmap(String base64) {

        // Bytes that aren't an image make BitmapFactory return null, so decode then returns an
        // empty string.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    private static String bitmapToBase64(Bitmap bitmap) {
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Quality 100 JPEG; the stream is in memory, so the IOException path only covers flush
            // and close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            // NO_WRAP keeps the result on one line, which base64ToBitmap's DEFAULT decoding
            // accepts.
            String result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            sb.append(result);
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        finally {
            // The bitmap is recycled in every case, so callers must not reuse it.
            bitmap.recycle();

            System.gc();
        }

        return sb.toString();
    }

    /**
     * Created on the first download and reused for every later one.
     */
    private static TaskExecutor downloadExecutor;
    /**
     * Holds the fetched bitmap between downloadBitmap and the read in decodeFromPathOrUrl; it is
     * null between calls.
     */
    private static Bitmap       downloadedBitmap;

    private static void downloadBitmap(final String path) {
        if (downloadExecutor == null) {
            // Thread.NORM_PRIORITY + 5 equals Thread.MAX_PRIORITY, 10.
            downloadExecutor = TaskExecutor.Builder.single().setPriority(Thread.NORM_PRIORITY + 5).build();
        }

        // The task both stores downloadedBitmap and returns the bitmap; get() then writes the
        // returned value into the field again.
        Future<Object> bitmap = downloadExecutor.submit(new Callable<Object>() {

            @Override
            public Object call() throws Exception {

                return fetchBitmap();
            }

            public Bitmap fetchBitmap() throws Exception {

                Bitmap bitmap = null;

                URL url = new URL(path);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect time is bounded, at 5000 ms; only a 200 response is decoded,
                // and any other status gives null.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    downloadedBitmap = BitmapFactory.decodeStream(inputStream);
                    bitmap = downloadedBitmap;
                }

                return bitmap;

            }

        });

        try {
            // Blocks the caller until the download ends; a failure is printed and leaves whatever
            // the task stored, which is null when it threw before decoding.
            downloadedBitmap = (Bitmap) bitmap.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
