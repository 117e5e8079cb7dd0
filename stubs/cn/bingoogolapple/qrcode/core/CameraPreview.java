// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.core.CameraPreview (no registry serves it).
// The camera is a device: this surface only keeps the preview state flags; frames are handed to
// QRCodeView#onPreviewFrame by whoever owns a camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private boolean mPreviewing = false;
    private boolean mSurfaceCreated = false;
    private boolean mFlashLightOn = false;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    /**
     * Only sets a flag in this stub, whereas the library's CameraPreview starts the opened
     * camera's preview.
     */
    public void startCameraPreview() {
        mPreviewing = true;
    }

    public void stopCameraPreview() {
        mPreviewing = false;
    }

    public void openFlashlight() {
        mFlashLightOn = true;
    }

    public void closeFlashlight() {
        mFlashLightOn = false;
    }

    public boolean isFlashLightOn() {
        return mFlashLightOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        stopCameraPreview();
    }
}
