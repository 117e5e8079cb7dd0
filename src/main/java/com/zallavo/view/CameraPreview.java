/*
 * Ties a camera's preview to this view's surface through the holder callback registered in the
 * constructor: the surface's creation, size change and destruction start, restart and stop the
 * preview. Every camera call is wrapped so that a failure is only logged and the view stays as it
 * is.
 */
package com.zallavo.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's preview. The preview starts when the surface is created and stops when it is
 * destroyed; the camera itself is opened and released by the owner. A null camera shows nothing.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registering here makes the callbacks fire for every surface this view gets, without the
        // owner calling anything.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped before the display is set again and restarted, so it picks up
            // the changed surface.
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera preview restart failed", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // Only the preview stops here; the camera stays open for its owner to release.
            camera.stopPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera preview stop failed", e);
        }
    }
}
