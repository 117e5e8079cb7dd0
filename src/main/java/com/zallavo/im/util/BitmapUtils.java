/*
 * Moves images between bitmaps, Fresco's disk caches and the device gallery. saveBitmap writes a
 * bitmap into the app's external cache and passes it to saveImageToGallery, which inserts it into
 * MediaStore and asks the media scanner to index it. The other helpers query Fresco's disk caches,
 * rasterize drawables and encode bitmaps as JPEG bytes.
 */
package com.zallavo.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.view.util.AvatarFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Album folder under external storage; FileDirUtil.initDirs creates it along with the other
     * shared folders.
     */
    public static String albumDir = Environment.getExternalStorageDirectory() + File.separator + "kook" + File.separator + "album";

    public static boolean saveImageToGallery(Context context, File cacheFile, String fileName) {
        // The boolean only reports whether the source file existed; a FileNotFoundException from
        // the insert is printed and the method still returns true.
        if (cacheFile != null && cacheFile.exists()) {
            try {
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), cacheFile.getAbsolutePath(), fileName, null);
                // insertImage returns null when the insert fails, so the scan broadcast is only
                // sent for a row that was created.
                if (url != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .parse(url)));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isImageCached(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Only the main and small disk caches are checked, by encoded key, so a hit means the
        // bytes are on disk; the memory cache and network are not consulted.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        FileCache mainFileCache = ImagePipelineFactory.getInstance().getMainFileCache();
        FileCache smallFileCache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
        return mainFileCache.hasKey(cacheKey) || smallFileCache.hasKey(cacheKey);
    }

    public static File getCachedFile(Uri uri) {
        // uri must be non-null, since toString on null throws.
        return AvatarFileUtils.getCachedFile(uri.toString());
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The name is the MD5 hex of the current millisecond time, so two saves within the same
        // millisecond share a file name.
        String fileName = Md5Utils.md5HexOfString("" + System.currentTimeMillis());
        String picFilePath = FileUtils.saveBitmapToFile(bitmap, new File(context.getExternalCacheDir(), fileName).getAbsolutePath());
        File file = new File(picFilePath);
        return saveImageToGallery(context, file, fileName + ".jpg");
    }


    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Opaque drawables use RGB_565 at 2 bytes per pixel instead of 4; a 100×100 bitmap takes
        // 20,000 bytes rather than 40,000.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set to the target size, or the drawable paints at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Whether the bitmap can still be drawn or saved (it exists and is not recycled).
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
            // JPEG afterwards.
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

}
