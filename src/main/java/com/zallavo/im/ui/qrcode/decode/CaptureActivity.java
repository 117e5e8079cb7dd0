/*
 * Starts ScanCaptureActivity for a result and routes the decoded text. startScan passes the
 * callback to onCreate through a static field, because it is not put into the intent, and onCreate
 * takes it and clears the field. onActivityResult finishes on cancel or missing data. It also
 * finishes when the callback returns true. Otherwise handleDefault opens http or https links in
 * JsWebActivity, or shows the text in a dialog that finishes the activity when it is dismissed.
 */
package com.zallavo.im.ui.qrcode.decode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.zallavo.R;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.ui.BaseActivity;

/**
 * The IM entry to QR scanning: runs the app's scanner (ScanCaptureActivity) and hands the decoded
 * text to the callback given to startScan. Without a callback, or when the callback leaves the
 * result unconsumed, a web address opens in the IM browser and any other text is shown.
 */
public class CaptureActivity extends BaseActivity {

    /**
     * Returning false, or having no callback at all, lets handleDefault process the text.
     */
    public interface QrCallback {
        /** @return true when the result was handled */
        boolean callback(Context context, String result);
    }

    /** One scan at a time: the callback of the scan now running. */
    private static QrCallback pendingCallback;

    /**
     * This is the callback this instance took from pendingCallback, so clearing the static field
     * does not affect it.
     */
    private QrCallback callback;

    public static void start(Activity activity) {
        startScan(activity, null);
    }

    public static void startScan(Activity activity, QrCallback callback) {
        // A second startScan before the first activity's onCreate overwrites the earlier callback.
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected boolean canSlideBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        pendingCallback = null;
        // The scanner is launched only on first creation. After recreation pendingCallback is
        // already null, so callback stays null and the result goes to handleDefault.
        if (savedInstanceState == null) {
            ScanCaptureActivity.go(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request are ignored.
        if (requestCode != ScanCaptureActivity.REQUEST_CODE) {
            return;
        }
        // A cancelled scan, missing data or a missing extra all give null, and this screen closes
        // with nothing handled.
        String result = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(ScanCaptureActivity.SCAN_RESULT) : null;
        if (result == null) {
            finish();
            return;
        }
        if (callback != null && callback.callback(this, result)) {
            finish();
            return;
        }
        handleDefault(result);
    }

    private void handleDefault(String result) {
        // The lower-cased copy is used only to test the scheme. The text as scanned is what gets
        // opened or shown.
        String lower = result.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            // The link opens with an empty title.
            JsWebActivity.launch(this, "", result);
            finish();
            return;
        }
        // The OK button has no listener and only dismisses the dialog. Dismissing it, by any
        // means, triggers the finish below.
        new AlertDialog.Builder(this)
                .setTitle(R.string.im_scan_result_title)
                .setMessage(result)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
