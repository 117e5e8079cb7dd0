// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.core.QRCodeView (no registry serves it).
// The camera is a device and is not opened here: the preview surface only keeps its state, and the
// owner of a camera hands each preview frame (NV21, luminance first) to onPreviewFrame, which
// decodes it through the subclass's processData.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected CameraPreview mCameraPreview;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected boolean mSpotAble = false;
    private Boolean mLastDark;

    public QRCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QRCodeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mCameraPreview = new CameraPreview(context);
        mScanBoxView = new ScanBoxView(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupReader();
    }

    protected abstract void setupReader();

    protected abstract ScanResult processData(byte[] data, int width, int height, boolean isRetry);

    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public CameraPreview getCameraPreview() {
        return mCameraPreview;
    }

    /**
     * Only marks the preview as running; the library's QRCodeView opens the device camera here,
     * which this stub never does.
     */
    public void startCamera() {
        mCameraPreview.startCameraPreview();
    }

    public void stopCamera() {
        stopSpot();
        mCameraPreview.stopCameraPreview();
    }

    public void startSpot() {
        mSpotAble = true;
        startCamera();
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setShowRect(true);
    }

    public void openFlashlight() {
        mCameraPreview.openFlashlight();
    }

    public void closeFlashlight() {
        mCameraPreview.closeFlashlight();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Always false in this stub, whereas the library reads this setting, and isAutoZoom below,
     * from the scan box view.
     */
    public boolean isShowLocationPoint() {
        return false;
    }

    public boolean isAutoZoom() {
        return false;
    }

    /**
     * Location points are not drawn and the preview is not zoomed, so the scan is never dropped.
     */
    protected boolean transformToViewCoordinates(PointF[] pointArr, Rect scanBoxAreaRect, boolean isNeedAutoZoom, String result) {
        return false;
    }

    /**
     * One preview frame (NV21: width*height luminance bytes first). While spotting, the frame is
     * decoded and a result goes to the delegate, which ends spotting until startSpot is called.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!mSpotAble || data == null) {
            return;
        }
        reportBrightness(data, width, height);
        ScanResult result = processData(data, width, height, false);
        if (result != null && mSpotAble) {
            mSpotAble = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result.result);
            }
        }
    }

    private void reportBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int count = 0;
        int size = Math.min(data.length, width * height);
        for (int i = 0; i < size; i += 10) {
            sum += data[i] & 0xFF;
            count++;
        }
        if (count == 0) {
            return;
        }
        boolean dark = sum / count < 60;
        if (mDelegate != null && (mLastDark == null || mLastDark != dark)) {
            mLastDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
    }

    /**
     * Decodes a picture file off the main thread and hands the text, or null, to the delegate.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BGAQRCodeUtil.getDecodeAbleBitmap(picturePath);
                final ScanResult result = bitmap == null ? null : processBitmapData(bitmap);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result == null ? null : result.result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
