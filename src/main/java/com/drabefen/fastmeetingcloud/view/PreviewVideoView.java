/*
 * Runs a camera preview on the view's surface, with started recording that preview is wanted.
 * startVideo opens the camera at once if the surface is ready; otherwise surfaceCreated does so
 * when the surface arrives. Losing the surface releases the camera but keeps started, so a
 * recreated surface restarts the preview. releaseVideoView clears started and stops everything.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drabefen.log.Logger;

/**
 * The caller's own camera picture behind the outgoing video call screen (front camera when there
 * is one), until the call is answered or ends.
 */
public class PreviewVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "PreviewVideoView";
    private Camera camera;
    private boolean started;

    public PreviewVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void showVideoViewOnTop(boolean onTop) {
        // The two flags are always set as opposites, so the surface sits either above the whole
        // window or just above other media surfaces.
        setZOrderOnTop(onTop);
        setZOrderMediaOverlay(!onTop);
    }

    public void startVideo() {
        started = true;
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            openCamera(getHolder());
        }
    }

    public void releaseVideoView() {
        started = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Logger.error(TAG, "stop preview failed");
            }
            camera.release();
            camera = null;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early if a camera is already open, so repeated startVideo or surface callbacks
        // never open it twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(frontCameraId());
            if (camera == null) {
                return;
            }
            // The preview is rotated by a fixed 90 degrees.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Logger.error(TAG, "camera preview failed: " + e.getMessage());
            releaseVideoView();
        }
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when none faces front, falling back
     * to the first camera.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (started) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // releaseVideoView clears started, so the flag is saved and restored around it.
        boolean keep = started;
        releaseVideoView();
        started = keep;
    }
}
