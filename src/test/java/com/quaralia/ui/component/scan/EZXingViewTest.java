package com.quaralia.ui.component.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.google.zxing.BarcodeFormat;
import com.quaralia.core.storage.SearchRecordStore;
import com.quaralia.ui.R;
import com.quaralia.core.util.audio.QrCodeUtil;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The scanner view decodes each camera preview frame with ZXing and reports the text of a QR
 * code to its delegate (ScanCaptureActivity in the app); the app's own codes read back whole.
 * ScanCaptureActivity keeps each result in the scan history, whose screen lists and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class EZXingViewTest {

    static class Delegate implements QRCodeView.Delegate {
        String result;
        int results;

        @Override
        public void onScanQRCodeSuccess(String result) {
            this.result = result;
            results++;
        }

        @Override
        public void onCameraAmbientBrightnessChanged(boolean isDark) {
        }

        @Override
        public void onScanQRCodeOpenCameraError() {
        }
    }

    /** A preview frame's luminance plane showing the QR code of the text. */
    private static byte[] frameOf(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    private EZXingView newScanner(Delegate delegate) {
        EZXingView view = new EZXingView(RuntimeEnvironment.getApplication(), null);
        view.setType(BarcodeType.ALL, null);
        view.setDelegate(delegate);
        view.startSpotAndShowRect();
        return view;
    }

    @Test
    public void qrCodeInPreviewFrameIsReported() throws Exception {
        Delegate delegate = new Delegate();
        EZXingView view = newScanner(delegate);

        view.onPreviewFrame(frameOf("https://oa.example/login?qr=8f3a", 300), 300, 300);

        assertEquals("https://oa.example/login?qr=8f3a", delegate.result);
        // One result per spot: further frames wait for startSpot.
        view.onPreviewFrame(frameOf("second", 300), 300, 300);
        assertEquals(1, delegate.results);
    }

    @Test
    public void aCodeTheAppMakesReadsBackItsChineseText() throws Exception {
        // made as a page's util.createQRCode makes it, then scanned and read as the app reads it
        Bitmap code = QrCodeUtil.encode("会议室 880002", BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        byte[] frame = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            frame[i] = (byte) (pixels[i] & 0xff);
        }
        Delegate delegate = new Delegate();
        newScanner(delegate).onPreviewFrame(frame, code.getWidth(), code.getHeight());
        assertEquals("会议室 880002", delegate.result);
        assertEquals("会议室 880002", QrCodeUtil.decode(code));
    }

    @Test
    public void frameWithoutCodeReportsNothing() {
        Delegate delegate = new Delegate();
        EZXingView view = newScanner(delegate);
        byte[] blank = new byte[300 * 300];
        java.util.Arrays.fill(blank, (byte) 200);

        view.onPreviewFrame(blank, 300, 300);

        assertNull(delegate.result);
        assertEquals(0, delegate.results);
    }

    @Test
    public void entryDeletedFromHistoryStaysGoneWhenReopened() {
        SearchRecordStore.saveSearchRecord("https://oa.example/a", ScanHistoryActivity.SEARCH_TYPE);
        ListView rows = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get().findViewById(R.id.lv);
        assertEquals(1, rows.getAdapter().getCount());

        // a long press on the entry, then Delete in the list of actions
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> delete = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        UserTap.tap(delete.get(0));
        // the list performs the row's click once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, rows.getAdapter().getCount());

        ListView reopened = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get().findViewById(R.id.lv);
        assertEquals(0, reopened.getAdapter().getCount());
    }
}
