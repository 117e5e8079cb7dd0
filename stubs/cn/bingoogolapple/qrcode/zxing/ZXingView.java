// Stand-in for the BGA QRCode library's cn.bingoogolapple.qrcode.zxing.ZXingView (no registry serves it).
// Decoding is done by ZXing (com.google.zxing:core).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;

public class ZXingView extends QRCodeView {
    private MultiFormatReader mMultiFormatReader;
    private Map<DecodeHintType, Object> mHintMap;

    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void setupReader() {
        mMultiFormatReader = new MultiFormatReader();
        mMultiFormatReader.setHints(mHintMap);
    }

    /**
     * Which formats to look for; CUSTOM takes the given hints, every other type its own formats.
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        if (barcodeType == BarcodeType.CUSTOM) {
            mHintMap = hintMap;
        } else {
            mHintMap = new EnumMap<>(DecodeHintType.class);
            mHintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatsOf(barcodeType));
            mHintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        setupReader();
    }

    private static List<BarcodeFormat> formatsOf(BarcodeType type) {
        List<BarcodeFormat> formats = new ArrayList<>();
        switch (type) {
            case ONLY_QR_CODE:
                formats.add(BarcodeFormat.QR_CODE);
                break;
            case ONLY_CODE_128:
                formats.add(BarcodeFormat.CODE_128);
                break;
            case ONLY_EAN_13:
                formats.add(BarcodeFormat.EAN_13);
                break;
            case TWO_DIMENSION:
                formats.add(BarcodeFormat.QR_CODE);
                formats.add(BarcodeFormat.DATA_MATRIX);
                formats.add(BarcodeFormat.AZTEC);
                formats.add(BarcodeFormat.PDF_417);
                break;
            case ONE_DIMENSION:
            case HIGH_FREQUENCY:
                formats.add(BarcodeFormat.CODE_128);
                formats.add(BarcodeFormat.CODE_39);
                formats.add(BarcodeFormat.EAN_13);
                formats.add(BarcodeFormat.EAN_8);
                formats.add(BarcodeFormat.UPC_A);
                if (type == BarcodeType.HIGH_FREQUENCY) {
                    formats.add(BarcodeFormat.QR_CODE);
                }
                break;
            default:
                for (BarcodeFormat format : BarcodeFormat.values()) {
                    formats.add(format);
                }
                break;
        }
        return formats;
    }

    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        return decode(new BinaryBitmap(new HybridBinarizer(source)));
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
    }

    private ScanResult decode(BinaryBitmap binaryBitmap) {
        try {
            Result result = mMultiFormatReader.decodeWithState(binaryBitmap);
            return result == null ? null : new ScanResult(result.getText());
        } catch (Exception e) {
            return null;
        } finally {
            mMultiFormatReader.reset();
        }
    }
}
