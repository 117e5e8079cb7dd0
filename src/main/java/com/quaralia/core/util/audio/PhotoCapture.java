/*
 * Starts the system camera or image picker, then shrinks the chosen photo on a worker thread and
 * reports the resulting file path back through a Handler. takePhoto records the file it asks the
 * camera to write in cameraImagePath, so on the same instance it must come before
 * compressCameraImage; compressPickedImage instead resolves the picked content Uri to a file path.
 * Both compress methods run scaleAndCompress on a new thread, which writes outputPath, and then
 * post a message whose handler passes outputPath to the listener. File names for camera output and
 * compressed output both come from createNewImagePath under getImageDir.
 */
package com.quaralia.core.util.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 拍照,选择图片,图片压缩,获取Exif信息等工具类。
 *
 */
public class PhotoCapture {
    /**
     * Called on the Handler's thread once compression ends, with the compressed file path, or the
     * original path when no new file was written.
     */
    public interface OnCompressListener {
        void onCompressed(String imagePath);
    }

    /**
     * Written by the worker thread in scaleAndCompress and read when the Handler delivers the
     * result, so it holds the result of the most recent compression on this instance.
     */
    private String outputPath; // 压缩后图片路径
    /**
     * Filled from CacheUtil.getTempPath by getImageDir when empty; it is joined directly with a
     * file name, so it needs to end with a path separator.
     */
    private String imageDir; // 图片目录
    /**
     * Replaced each time a camera intent is started; compressCameraImage reads it.
     */
    private String cameraImagePath; // 照相后图片路径
    /**
     * An image is left alone only when both sides are within this many pixels; otherwise the
     * target size puts the shorter side at this value.
     */
    private int maxSize = 720; // 图片大小边长,相对像素
    /**
     * JPEG quality passed to Bitmap.compress, 0 to 100.
     */
    private int quality = 70; // 图片质量
    /**
     * When true, the source file is removed once a new compressed file has been written.
     */
    private boolean deleteOriginal = false; // 是否删除原始图片

    // 多线程压缩用
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The no-argument Handler binds to the Looper of the thread that constructs
            // PhotoCapture, so construction needs a thread with a Looper, and the listener runs
            // there. Only what 0x1001 is handled, which both compress methods send with the
            // listener as obj.
            if (msg.what == 0x1001) {
                OnCompressListener listener = (OnCompressListener) msg.obj;
                if (listener != null) {
                    listener.onCompressed(outputPath);
                }

            }
        }

    };

    public PhotoCapture() {

    }

    /**
     * maxSize limits the shorter side of the compressed image; quality is the JPEG quality.
     */
    public PhotoCapture(int maxSize, int quality) {
        this.maxSize = maxSize;
        this.quality = quality;
    }

    /**
     * 设置输出图片宽度
     *
     * @param width
     */
    public void setWidth(int width) {
        // Sets the same limit as the constructor's maxSize, which applies to the shorter side
        // rather than always to the width.
        this.maxSize = width;
    }

    /**
     * 设置输出图片质量
     *
     * @param quality, [0,100]
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * 拍照使用系统默认camera
     *
     *
     *
     * @param activity
     * @param requestCode
     */
    public void takePhoto(Activity activity, int requestCode) {
        // Defaults to the back camera.
        takePhoto(activity, requestCode, 0);
    }

    /**
     * 拍照使用系统默认camera
     *
     * @param activity
     * @param requestCode
     * @param cameraFacingBack 1为前置摄像头，0为后置摄像头
     */
    public void takePhoto(Activity activity, int requestCode, int cameraFacingBack) {
        // Without camera permission only a permission request is made and no camera starts; the
        // caller has to call takePhoto again once permission is granted.
        if (!PermissionUtil.hasPermissions(activity, PermissionUtil.CAMERA_PERMISSIONS)) {
            PermissionUtil.requestPermissions(activity, PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.PHONE_REQUEST_CODE);
        }
        else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // The front-camera extra is added only when 1 is requested and the device reports a
            // front camera; otherwise the camera app picks its default.
            if(cameraFacingBack == 1){
                if (hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)){
                    intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacingBack);
                }
            }
            // createOutputUri also records the target file in cameraImagePath; the camera writes
            // the photo there through the FileProvider Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri());
            activity.startActivityForResult(intent, requestCode);
        }
    }
    /**
     * A new timestamped path replaces cameraImagePath on every call. The Uri is issued through
     * FileProvider under FileUtil2's authority, so the image directory has to lie within that
     * provider's configured paths.
     */
    private Uri createOutputUri(){
        cameraImagePath = createNewImagePath();
        File outputImage = new File(cameraImagePath);
        return FileProvider.getUriForFile(AppContext.getAppInstance(), FileUtil2.FILE_PROVIDER_AUTHORITY, outputImage);
    }
    /**
     *
     *
     * @param fragment
     * @param requestCode
     */
    public void takePhoto(Fragment fragment, int requestCode) {
        takePhoto(fragment, requestCode, 0);
    }

    /**
     *
     * @param fragment
     * @param requestCode
     * @param cameraFacingBack 1为前置摄像头，0为后置摄像头
     */
    public void takePhoto(Fragment fragment, int requestCode, int cameraFacingBack) {
        // Same flow as the Activity version, with the support Fragment's context used for the
        // permission check and the result delivered to the Fragment.
        if (!PermissionUtil.hasPermissions(fragment.getContext(), PermissionUtil.CAMERA_PERMISSIONS)) {
            PermissionUtil.requestPermissions(fragment.getContext(), PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.PHONE_REQUEST_CODE);
        }
        else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            if(cameraFacingBack == 1){
                if (hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)){
                    intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacingBack);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri());
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void takePhoto(android.app.Fragment fragment, int requestCode) {
        takePhoto(fragment, requestCode, 0);
    }

    /**
     * Framework Fragment version; permission is checked against its host Activity.
     */
    public void takePhoto(android.app.Fragment fragment, int requestCode, int cameraFacingBack) {
        if (!PermissionUtil.hasPermissions(fragment.getActivity(), PermissionUtil.CAMERA_PERMISSIONS)) {
            PermissionUtil.requestPermissions(fragment.getActivity(), PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.PHONE_REQUEST_CODE);
        }
        else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            if(cameraFacingBack == 1){
                if (hasCameraFacing((Camera.CameraInfo.CAMERA_FACING_FRONT))){
                    intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacingBack);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createOutputUri());
            fragment.startActivityForResult(intent, requestCode);
        }
    }




    /**
     * Accepts either Fragment type; any other object, including an Activity, is ignored without
     * starting anything.
     */
    public void takePhoto(Object fragment, int requestCode) {

        if (fragment instanceof android.app.Fragment) {
            takePhoto((android.app.Fragment) fragment, requestCode);
        }
        else if (fragment instanceof Fragment) {
            takePhoto((Fragment) fragment, requestCode);
        }

    }

    public void takePhoto(Object fragment, int requestCode, int cameraFacingBack) {

        if (fragment instanceof android.app.Fragment) {
            takePhoto((android.app.Fragment) fragment, requestCode, cameraFacingBack);
        }
        else if (fragment instanceof Fragment) {
            takePhoto((Fragment) fragment, requestCode, cameraFacingBack);
        }

    }

    /**
     * 选择图片
     *
     * @param activity
     * @param requestCode
     */
    public void pickImage(Activity activity, int requestCode) {
        // Opens the picker on external image media; the picked Uri comes back in the result Intent
        // for compressPickedImage.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     *
     * @param fragment
     * @param requestCode
     */
    public void pickImage(android.app.Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     *
     * @param fragment
     * @param requestCode
     */
    public void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same type dispatch as takePhoto(Object, int); other objects are ignored.
     */
    public void pickImage(Object fragment, int requestCode) {

        if (fragment instanceof android.app.Fragment) {
            pickImage((android.app.Fragment) fragment, requestCode);
        }
        else if (fragment instanceof Fragment) {
            pickImage((Fragment) fragment, requestCode);
        }

    }

    /**
     * 压缩已选择图片
     *
     * @param context
     * @param pickData
     * @param listener
     * @return 被压缩图片
     */
    public String compressPickedImage(Context context, Intent pickData, final OnCompressListener listener) {
        // The path is resolved on the calling thread and returned right away; the compressed file
        // path arrives later through the listener or getOutputPath.
        final String path = getImagePathFromIntent(context, pickData);
        new Thread(new Runnable() {

            @Override
            public void run() {
                scaleAndCompress(path, maxSize, quality);
                Message msg = handler.obtainMessage();
                msg.what = 0x1001;
                msg.obj = listener;
                handler.sendMessage(msg);
            }
        }).start();
        return path;
    }

    /**
     * 压缩相机输出图片
     *
     * @param listener
     * @return 被压缩图片
     */
    public String compressCameraImage(final OnCompressListener listener) {
        // Uses whatever cameraImagePath the last takePhoto call set; the returned value is that
        // camera file path, not the compressed one, which the listener receives.
        new Thread(new Runnable() {

            @Override
            public void run() {
                scaleAndCompress(cameraImagePath, maxSize, quality);
                Message msg = handler.obtainMessage();
                msg.what = 0x1001;
                msg.obj = listener;
                handler.sendMessage(msg);
            }
        }).start();
        return cameraImagePath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setImageDir(String dir) {
        imageDir = dir;
    }

    /**
     * 是否删除源文件,默认不删除
     *
     * @param delete
     */
    public void setDeleteOriginal(boolean delete) {
        deleteOriginal = delete;
    }

    /**
     * Fills imageDir from CacheUtil.getTempPath on first use when none was set, so later calls and
     * createNewImagePath see the same directory.
     */
    public String getImageDir() {
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = CacheUtil.getTempPath();
        }
        return imageDir;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    /**
     * 读取图片文件旋转的角度
     *
     * @param path 图片绝对路径
     * @return 图片旋转的角度
     */
    public static int getExifRotation(String path) {
        // Returns 0 when the file can't be read, has no orientation tag, or holds a value other
        // than the three rotations, such as the flipped or transposed orientations.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {

        }

        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;

                    default:
                        break;
                }

            }
        }
        // Default is not rotated.
        return 0;
    }

    /**
     * Returns the string in the DATA column of the cursor's first row, or an empty string when the
     * Intent has no Uri, the query gives no cursor, or the column is absent.
     */
    public String getImagePathFromIntent(Context context, Intent intent) {
        String path = "";
        Uri uri = intent.getData();
        if (uri != null) {

            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (TextUtils.equals(cursor.getColumnName(i), MediaStore.Images.ImageColumns.DATA)) {
                        path = cursor.getString(i);
                        break;
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Decodes bounds only first, so the full image is loaded just once and already subsampled.
     */
    private void scaleAndCompress(String path, int maxWidth, int quality) {
        // 获取图片尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;

        // 如果图片尺寸小于限制则不压缩
        if (maxWidth >= width && maxWidth >= height) {
            // Images with both sides within maxWidth pass through unchanged, with no new file.
            outputPath = path;
            return;
        }

        // 以较短边为限制值同比缩放宽高
        if (height > width) {
            // The target size keeps the aspect ratio and sets the shorter side to maxWidth: a
            // 3000x4000 portrait with limit 720 gives 720x960.
            height = maxWidth * height / width;
            width = maxWidth;
        }
        else {
            width = maxWidth * width / height;
            height = maxWidth;
        }

        // 计算缩放比例
        int scale = 1;
        // The sample factor is the longer original side divided by the longer target side,
        // truncated: 4000 / 960 gives 4.
        if (opts.outWidth > opts.outHeight && opts.outWidth > width) {
            scale = opts.outWidth / width;
        }
        else if (opts.outWidth <= opts.outHeight && opts.outHeight > height) {
            scale = opts.outHeight / height;
        }
        // Keeps the factor at least 1.
        scale = scale <= 0 ? 1 : scale;
        // 缩放
        opts.inJustDecodeBounds = false;
        // With factor 4 the decoder reads about every fourth pixel, here about 750x1000; the
        // bitmap isn't resized further, so the saved image is at least the target size.
        opts.inSampleSize = scale;
        Bitmap bmpFrom = BitmapFactory.decodeFile(path, opts);
        // Setting outputPath to the original before saving keeps it pointing there when no new
        // file is written.
        outputPath = path;
        // After saveJpeg, outputPath differs from path only if a new file was written, and only
        // then may deleteOriginal remove the source.
        saveJpeg(bmpFrom, quality);

        // 设置了删除源文件时删除源文件
        if (deleteOriginal && !TextUtils.equals(path, outputPath)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at the configured quality to a fresh path from createNewImagePath;
     * exceptions are printed and swallowed.
     */
    private void saveJpeg(Bitmap bmp, int quality) {
        // outputPath is set only after a successful write. The stream is flushed and closed only
        // when compress reports success.
        String newPath = createNewImagePath();
        File f = new File(newPath);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(f);
            if (bmp.compress(Bitmap.CompressFormat.JPEG, quality, fOut)) {
                fOut.flush();
                fOut.close();
                outputPath = newPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names files from the current time through DateUtil with an s.jpg suffix. getImageDir runs
     * before imageDir is read here, so imageDir is already filled, and the directory is created
     * when missing.
     */
    private String createNewImagePath() {
        String timeFormat = "yyyyMMddHHmss";
        String dateStr = DateUtil.format(new Date(), timeFormat);
        String newImageFileName = dateStr + "s.jpg";
        File dirs = new File(getImageDir());
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        return imageDir + newImageFileName;
    }

    /**
     * 判断设备是否有前置摄像头或后置摄像头
     * @param cameraFacing 摄像头类型
     * @return
     */
    private static boolean hasCameraFacing(int cameraFacing) {
        // Camera.getNumberOfCameras exists only from Gingerbread on, so earlier versions report no
        // match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        // Scans every camera and returns true at the first whose facing matches.
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIdx = 0; camIdx < count; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraFacing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }
}
