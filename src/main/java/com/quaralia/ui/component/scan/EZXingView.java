/*
 * Extends the library's ZXing scanner view so each camera frame is cropped and decoded by its own
 * MultiFormatReader. setupReader creates that reader, and processData crops the YUV frame to the
 * scan box, or to a centred area when no box rect exists. It then decodes with a global-histogram
 * binarizer, then a hybrid one, and resets the reader each time. Non-empty text becomes a
 * ScanResult, with result points passed on for location display or QR auto zoom.
 */
package com.quaralia.ui.component.scan;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.core.ScanResult;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public class EZXingView extends ZXingView {

    /**
     * processData uses this without a null check, so setupReader must have run first.
     */
    private MultiFormatReader mMultiFormatReader;

    public EZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupReader() {
        mMultiFormatReader = new MultiFormatReader();
        super.setupReader();
    }

    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        Result result = null;
        Rect rect = null;
        try {
            // 不要在 try catch 块中提前结束，因为不管扫码结果是什么样，都需要恢复 Reader 的状态
            rect = mScanBoxView.getScanBoxAreaRect(height);

            PlanarYUVLuminanceSource source;
            if (rect != null) {
                source = new PlanarYUVLuminanceSource(data, width, height,
                        rect.left, rect.top, rect.width(), rect.height(), false);
            } else {
                // With no scan box rect, a centred area wider and taller than the box width is
                // cut, clamped to the frame. Example: box width 600 on a 1920x1080 frame gives
                // height min(1000,1080)=1000 and width min(850,1920)=850, so left=(1920-850)/2=535
                // and top=(1080-1000)/2=40.
                int actuallyWidth = mScanBoxView.getRectWidth();
                int actuallyHeight = actuallyWidth + 400;

                actuallyHeight = actuallyHeight > height ? height : actuallyHeight;

                actuallyWidth = actuallyWidth + 250 > width ? width : actuallyWidth + 250;

                int cropWidth = actuallyWidth;
                int cropHeight = actuallyHeight;

                int cropLeft = (width - cropWidth) / 2;
                int cropTop = (height - cropHeight) / 2;
                source = new PlanarYUVLuminanceSource(data, width, height,
                        cropLeft, cropTop, cropWidth, cropHeight, false);
            }
            // The hybrid binarizer is tried only when this call returns null; an exception from
            // either decode is printed and leaves result null.
            result = mMultiFormatReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            if (result == null) {
                result = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                if (result != null) {
                    BGAQRCodeUtil.d("GlobalHistogramBinarizer 没识别到，HybridBinarizer 能识别到");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMultiFormatReader.reset();
        }

        // Null or empty text both give null, meaning no decode for this frame.
        if (result == null) {
            return null;
        } else {
            String text = result.getText();
            if (TextUtils.isEmpty(text)) {
                return null;
            } else {
                BarcodeFormat format = result.getBarcodeFormat();
                BGAQRCodeUtil.d("格式为：" + format.name());
                ScanResult scanResult = new ScanResult(text);
                boolean isNeedAutoZoom = isNeedAutoZoom(format);
                // Points are copied only when location points are shown or QR auto zoom applies;
                // they are relative to the cropped source, and rect travels with them.
                if (isShowLocationPoint() || isNeedAutoZoom) {
                    ResultPoint[] points = result.getResultPoints();
                    PointF[] pointArr = new PointF[points.length];
                    int pointIndex = 0;
                    for (ResultPoint point : points) {
                        pointArr[pointIndex] = new PointF(point.getX(), point.getY());
                        pointIndex++;
                    }
                    // A true return here drops the frame's result even though text was decoded.
                    if (transformToViewCoordinates(pointArr, rect, isNeedAutoZoom, text)) {
                        return null;
                    }
                }
                return scanResult;
            }
        }
    }

    private boolean isNeedAutoZoom(BarcodeFormat format) {
        return isAutoZoom() && format == BarcodeFormat.QR_CODE;
    }
}
