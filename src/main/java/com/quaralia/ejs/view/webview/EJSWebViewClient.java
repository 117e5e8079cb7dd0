/*
 * Web view client that passes load events, request interception, errors and SSL problems on to a
 * WebViewListener. Both error overloads and HTTP errors are reduced to a single
 * onReceivedError(view, url, code, description) call. Navigation through the string overload is
 * always taken away from the web view and left to the listener.
 */
package com.quaralia.ejs.view.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EJSWebViewClient extends WebViewClient {

    private WebViewListener presenter;

    public EJSWebViewClient(WebViewListener presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty, so history update notices are ignored here.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // A null response from the listener means it does not serve this URL, so the default
        // loading path is used.
        WebResourceResponse ri = presenter.shouldInterceptRequest(webView, url);
        if (ri == null) {
            return super.shouldInterceptRequest(webView, url);
        } else {
            return ri;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        presenter.shouldOverrideUrl(view, url);
        // Returning true stops the web view from loading the URL by itself; any navigation must
        // come from the listener's shouldOverrideUrl.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This overload keeps the base class behaviour and does not reach the listener.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
        super.onPageStarted(wv, url, favicon);
        presenter.onPageStarted(wv, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        presenter.onPageFinished(view, url);
    }

    // API23
    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // From API 23, the code and description come from the WebResourceError, and the URL is the
        // request's.
        presenter.onReceivedError(view, request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
    }

    // 非 API23
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Same listener call, with the failing URL moved before the code.
        presenter.onReceivedError(view, failingUrl, errorCode, description);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // HTTP failures put the status code, for example 404, in the same parameter that carries
        // load error codes, with the reason phrase as the description.
        presenter.onReceivedError(view, request.getUrl().toString(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called, so the listener alone must proceed or cancel through the handler.
        presenter.onReceivedSslError(view, handler, error);
    }
}
