/*
 * File picker behind the web view's upload requests. Three showFileChooser overloads accept the
 * different callback shapes, handleActivityResult receives the picked result, and onDestroy ends
 * its use.
 */
package com.quaralia.ejs.view.webview;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface WebFileChooser {

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void showFileChooser(ValueCallback valueCallback, String fileType);

    void showFileChooser(ValueCallback<Uri> valueCallback, String fileType, String capture);

    void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
