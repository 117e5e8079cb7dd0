/*
 * Saves images under a fixed folder on external storage. getExternalDirPath builds and creates the
 * folder, and createImageFile creates a .jpg in it named after a title or the current second.
 * saveBitmap encodes a bitmap and writes it to a path, lowering quality until the bytes fit
 * maxSizeKb.
 */
package cn.renrador.utils.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.renrador.utils.log.CLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageStorage {

    /**
     * maxSizeKb is a shared mutable static that saveBitmap reads on each call, so changing it
     * alters every later save.
     */
    public static int maxSizeKb = 1500, defaultWidth = 480, defaultHeight = 720, jpegQuality = 100;

    public static String getStoragePath(Context context) {
        return getExternalDirPath("123");
    }

    public static String getExternalDirPath(String subPath) {
        String up = Environment.getExternalStorageState();
        String rootDir = "", baseRoot = "";
        if (Environment.MEDIA_MOUNTED.equals(up) && TextUtils.isEmpty(baseRoot))
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            rootDir = baseRoot;
        File cacheDir = new File(rootDir + "/" + subPath);
        CLog.debug(cacheDir.getPath());
        CLog.debug(cacheDir.getAbsolutePath());
        cacheDir.mkdirs();
        // The trailing slash lets callers append a bare file name, as createImageFile does.
        return cacheDir.getAbsolutePath() + "/";
    }


    public static File newImageFile(Context context) {
        return createImageFile(context, null);
    }

    public static File createImageFile(Context context, @Nullable String fileTitle) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Without a title the name has only second precision, so two calls in the same second map
        // to one file; createNewFile then leaves that file alone and the same File is returned.
        String imageFileName = !TextUtils.isEmpty(fileTitle) ? fileTitle : timeStamp;
        File image = new File(getStoragePath(context) + imageFileName + ".jpg");
        try {
            image.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public static boolean saveBitmap(Bitmap bitmap, String sPath) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            // Sizes are compared in whole kilobytes, so with a limit of 1500 up to 1500*1024+1023
            // bytes still pass. Each pass re-encodes as JPEG 10 points lower, and after quality 0
            // the loop stops and writes whatever size resulted.
            while (baos.toByteArray().length / 1024 > maxSizeKb && options > 0) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            FileOutputStream out = new FileOutputStream(sPath);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, or an OutOfMemoryError, is printed and reported as false.
        return false;
    }}
