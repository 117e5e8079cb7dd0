/*
 * Listener that both web view clients forward to. It decides navigation, may serve requests
 * itself, and receives page start, finish, progress, title and error events, and it must settle
 * SSL errors. It also exposes the file chooser and page view that the chrome client needs.
 */
package com.quaralia.ejs.view.webview;

import android.graphics.Bitmap;

import com.quaralia.ejs.view.EJSPageView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public interface WebViewListener {

    @Deprecated
    void setLoadingIndicator(boolean loading);

    boolean shouldInterceptUrl(String url);

    @Deprecated
    boolean isHistoryEmpty();

    void shouldOverrideUrl(WebView view, String url);

    void onPageStarted(WebView wv, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * Returning null means the listener does not serve the URL.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    void onReceivedError(WebView view, String url, int code, String des);

    void onProgressChanged(WebView view, int newProgress);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    List<String> getVisitedUrls();

    WebFileChooser getWebFileChooser();

    EJSPageView getEJSPageView();

    void onReceivedTitle(String url, String title);

}
