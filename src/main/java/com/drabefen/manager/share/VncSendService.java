/*
 * Captures this device's screen and sends it. A caller binds, may set sharpness, calls requestVnc
 * for the user's capture permission, then passes the activity result to startVnc. startCapture
 * turns that result into a MediaProjection mirrored onto a virtual display whose frames land in an
 * ImageReader, and each frame's RGBA bytes go to VideoDevice on a capture thread. stopCapture
 * releases all of it and tells VncSendModel; it runs on stopVnc, before each startVnc and on
 * destroy.
 */
package com.drabefen.manager.share;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.drabefen.nativeapi.interfaces.VideoDevice;

import java.nio.ByteBuffer;

/**
 * Sends this device's screen to the meeting: captures it through MediaProjection into an
 * ImageReader and hands each picture to the engine, as a foreground service with the caller's
 * notification. Bound by the screen-send presenter; VncSendModel tells whether it is sending.
 */
public class VncSendService extends Service {

    /** Request code of the capture permission asked in requestVnc. */
    public static final int REQUEST_CODE = 123;
    private static final int NOTIFICATION_ID = 0x5644;

    private final MyBinder binder = new MyBinder();
    /**
     * Divisor of the screen size, at least 1; it is read when capture starts, so a change applies
     * from the next startVnc.
     */
    private int sharpness = 1;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread captureThread;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopCapture();
        super.onDestroy();
    }

    private void startCapture(int resultCode, Intent data, Notification notification) {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the manager or the permission data nothing starts, and VncSendModel isn't told.
        if (manager == null || data == null) {
            return;
        }
        if (notification != null) {
            // Entered before the projection is taken; a null notification skips the foreground
            // step.
            startForeground(NOTIFICATION_ID, notification);
        }
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            // A result that gives no projection still undoes the foreground state through
            // stopCapture.
            stopCapture();
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen with sharpness 2 is captured at 540x960; max keeps each side
        // at least 1 when sharpness exceeds the screen size.
        final int width = Math.max(1, metrics.widthPixels / sharpness);
        final int height = Math.max(1, metrics.heightPixels / sharpness);
        captureThread = new HandlerThread("VncSend");
        captureThread.start();
        // Two buffers: acquireLatestImage skips older frames, and each image must be closed or the
        // reader stops delivering once both are held.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    Image.Plane plane = image.getPlanes()[0];
                    ByteBuffer buffer = plane.getBuffer();
                    // Copies the whole plane, including any padding at the ends of rows; the row
                    // stride passed below lets the engine step over that padding.
                    byte[] rgba = new byte[buffer.remaining()];
                    buffer.get(rgba);
                    VideoDevice.getInstance().writeScreenSample(System.currentTimeMillis(), rgba,
                            width, height, plane.getRowStride());
                } finally {
                    image.close();
                }
            }
        }, new Handler(captureThread.getLooper()));
        // Created last, after the reader's listener is in place, so no frame arrives before it can
        // be read; auto-mirror copies the default display.
        virtualDisplay = projection.createVirtualDisplay("VncSend", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        VncSendModel.getInstance().notifyStartSendVnc();
    }

    private void stopCapture() {
        if (virtualDisplay != null) {
            // The display is released before the reader's surface is closed, so it stops writing
            // into it; the thread quits last, with quitSafely letting frames already queued
            // finish.
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (captureThread != null) {
            captureThread.quitSafely();
            captureThread = null;
        }
        // Runs even when nothing was captured; VncSendModel ignores a stop while it isn't sending.
        stopForeground(true);
        VncSendModel.getInstance().notifyStopSendVnc();
    }

    public class MyBinder extends Binder {

        /** 1 sends the screen at full size; n sends it at 1/n of its width and height. */
        public void setVncSharpness(int sharpness) {
            VncSendService.this.sharpness = Math.max(1, sharpness);
        }

        /** Asks the user for capture permission; the answer comes to the activity's onActivityResult. */
        public boolean requestVnc(Activity activity) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (manager == null || activity == null) {
                return false;
            }
            // REQUEST_CODE lets the activity pick out this answer in onActivityResult.
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
            return true;
        }

        /** Starts sending with the permission result; the notification keeps the service in front. */
        public void startVnc(int resultCode, Intent data, String title, Notification notification) {
            // Any running capture is ended first, so a second start replaces it instead of adding
            // another.
            stopCapture();
            startCapture(resultCode, data, notification);
        }

        public void stopVnc() {
            stopCapture();
        }
    }
}
