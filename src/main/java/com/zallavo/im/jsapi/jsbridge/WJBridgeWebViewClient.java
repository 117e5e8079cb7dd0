/*
 * Web client for the bridge view that serves some resources locally, reports page events to a
 * JsWebContract.JsWebView and asks the user about certificate errors. Intercepted requests go
 * through getWebResponse. Avatar placeholder URLs are answered from a cached avatar file or a
 * drawn bitmap, other bridge-scheme URLs are left alone, and everything else is offered to
 * WebViewCacheManager. When any of these returns null, default handling takes over. Page start
 * sets the EState field that the view's progress callback checks, and every navigation is shown to
 * the provider before the WebView continues normally.
 */
package com.zallavo.im.jsapi.jsbridge;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.zallavo.im.jsapi.tool.WebViewCacheManager;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.util.BitmapUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.reference.SoftReferenceMap;
import com.zallavo.view.avatar.AvatarManager;
import com.zallavo.view.util.AvatarFileUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

public class WJBridgeWebViewClient extends WebViewClient {

    private static final String TAG = "WJBridgeWebViewClient";
    private JsWebContract.JsWebView jsWebView;

    public WJBridgeWebViewClient(WJBridgeProvider paramThis) {
        mProvider = paramThis;
    }

    private WJBridgeProvider mProvider;

    /**
     * Memoises drawn fallback avatar bitmaps keyed by the id query parameter, so a repeat request
     * for the same uid skips drawing.
     */
    private SoftReferenceMap<String, Bitmap> avatarMap = new SoftReferenceMap<>();


    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    /**
     * Passed on to WebViewCacheManager with every intercepted request; false until the view calls
     * setNeedCache.
     */
    boolean needCache = false;

    public void setJsWebView(JsWebContract.JsWebView jsWebView) {
        this.jsWebView = jsWebView;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
        // Above API 21 only this request-based overload serves responses and the URL overload
        // below passes through, so each request is handled once; on API 21 and lower it is the
        // reverse. A null result or any exception falls back to default loading.
        if (Build.VERSION.SDK_INT > 21) {
            try {
                WebResourceResponse response = getWebResponse(view.getContext(), needCache, request.getUrl().toString(), request);
                if (response != null) {
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
        // Counterpart of the overload above for API 21 and lower, where no request object is
        // passed to getWebResponse.
        if (Build.VERSION.SDK_INT <= 21) {
            try {
                WebResourceResponse response = getWebResponse(view.getContext(), needCache, url, null);
                if (response != null) {
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse showAvatar(@NonNull Uri uri) {
        WebResourceResponse response = null;
        try {
            Uri webUrl = uri;
            String avatar = webUrl.getQueryParameter(WJFileUtils.LOADED_PARAM);
            String uid = webUrl.getQueryParameter(WJFileUtils.AVATAR_PARAM);
            String name = webUrl.getQueryParameter(WJFileUtils.NAME_PARAM);
            File file = AvatarFileUtils.getCachedFile(AvatarManager.instance.getAvatarPath(avatar, Long.valueOf(uid), 0, 0));
            if (file != null && file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                response = new WebResourceResponse("*/*", "UTF-8", inputStream);
            } else {

                Drawable drawable = AvatarManager.instance.getAvatarDrawable(Long.valueOf(uid), name);
                Bitmap bitmap = avatarMap.get(uid);
                if (bitmap == null) {
                    bitmap = BitmapUtils.drawableToBitmap(drawable, 50, 50);
                    avatarMap.put(uid, bitmap);
                }
                ByteArrayInputStream bitmapStream = new ByteArrayInputStream(BitmapUtils.bitmapToJpegBytes(bitmap));
                response = new WebResourceResponse("*/*", "UTF-8", bitmapStream);
            }
        } catch (Throwable throwable) {
            Logger.info("showAvatar: err --->" + throwable.getMessage());
            throwable.printStackTrace();
        }
        return response;
    }

    private WebResourceResponse getWebResponse(Context context, boolean needKKCache, String url, WebResourceRequest request) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains(WJFileUtils.WJ_AVATAR_LOADED)) {
            return showAvatar(Uri.parse(url));
        }
        // Other bridge-scheme URLs are never served locally.
        if (url.contains("wvjbscheme://")) {
            return null;
        }
        return WebViewCacheManager.getInstance().getWebResourceResponse(context, needKKCache, url, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading: ------>" + url);
        // The provider sees every navigation, but returning false always lets the WebView load the
        // URL itself.
        mProvider.shouldOverrideUrlLoading(mProvider.getLoader(), view, url);
        return false;
    }

    /**
     * Load state kept per client; the view's progress callback checks isError before hiding its
     * error view.
     */
    enum EState {
        unknow,
        start,
        finish,
        error;

        boolean isUnKnow() {
            return this == unknow;
        }

        boolean isStart() {
            return this == start;
        }

        boolean isError() {
            return this == error;
        }

        boolean isFinish() {
            return this == finish;
        }

    }

    EState state = EState.unknow;

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String s, Bitmap favicon) {
        Logger.debug("JsWebView onPageStarted url " + view.getUrl() + " url: " + s);
        // Set before notifying anyone, so the state reads start for the whole load.
        state = EState.start;
        super.onPageStarted(view, s, favicon);
        if (jsWebView != null) {
            jsWebView.onPageStarted(s);
        }
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String s) {
        Logger.debug("JsWebView onPageFinished url " + view.getUrl() + " url: " + s);
        super.onPageFinished(view, s);
        // The provider is notified before jsWebView.
        mProvider.onPageFinished();
        if (jsWebView != null) {
            jsWebView.onPageFinished();
        }
    }

    /**
     * checkWebError decrements this on each timeout: starting at 3, the first three timeouts
     * reload the page and the fourth marks error and calls onPageTimeOut.
     */
    private int timeOutCount = 3;//页面连接超时 默认重新加载3次

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
        // Only logs the error code; it neither changes state nor notifies jsWebView.
        Logger.debug("JsWebView onReceivedError url " + view.getUrl() + " err code: " + errorCode);
    }

    /**
     * Maps an error code to a jsWebView callback and marks state as error, except that timeouts
     * are retried by reloading until timeOutCount reaches zero. It does nothing without a
     * jsWebView or once the page has finished, and codes not listed here leave state unchanged.
     */
    private void checkWebError(com.tencent.smtt.sdk.WebView view, int errorCode) {
        if (jsWebView == null) {
            return;
        }
        if (state.isFinish()) {
            return;
        }
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            if (timeOutCount == 0) {
                state = EState.error;
                jsWebView.onPageTimeOut();
            } else {
                timeOutCount--;
                view.reload();
            }


        } else if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_UNSUPPORTED_SCHEME) {
            state = EState.error;
            jsWebView.onPage404();
        } else if (errorCode == ERROR_UNKNOWN || errorCode == ERROR_CONNECT) {
            state = EState.error;
            jsWebView.onNetErr();
        }
    }

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceError error) {
        // Same as the overload above, reading the code from the error object.
        Logger.debug("JsWebView onReceivedError url " + view.getUrl() + " err code: " + error.getErrorCode());
    }

    @Override
    public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView view, String s, boolean b) {
        super.doUpdateVisitedHistory(view, s, b);
        Logger.debug("JsWebView doUpdateVisitedHistory url " + view.getUrl() + " s: " + s);
        if (jsWebView != null) {
            jsWebView.doUpdateVisitedHistory();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        AlertDialog builder = new AlertDialog.Builder(webView.getContext()).create();
        String message = "Certificate error.";
        switch (sslError.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
        }
        message += " Do you want to continue anyway?";
        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("CHECK", "Button ok pressed");
                handler.proceed();
            }
        });
        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("CHECK", "Button cancel pressed");
                handler.cancel();
            }
        });
        builder.show();
    }

}
