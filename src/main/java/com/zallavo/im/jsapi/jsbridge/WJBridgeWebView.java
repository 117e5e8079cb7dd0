/*
 * A Tencent X5 WebView that configures its settings once at construction and sends every
 * JavaScript bridge operation to a WJBridgeProvider created for this view. These operations are
 * sending messages, calling and registering handlers, and queuing startup messages. Every
 * constructor runs _init, which builds the provider first and then installs a
 * WJBridgeWebViewClient and a WJBridgeWebChromeViewClient that share it. The page callback target
 * and the cache flag are normally set after construction. Their setters therefore push the values
 * into the existing clients and also keep them here. destroy tears down the provider before the
 * view itself.
 */
package com.zallavo.im.jsapi.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.zallavo.BuildConfig;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.Logger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class WJBridgeWebView extends WebView implements WJWebLoader, WebViewJavascriptBridge {

    private static final String TAG = "WJBridgeWebView";
    /**
     * Assigned inside onCreateWebViewClient during construction; the chrome client's progress
     * callback reads its state field.
     */
    private WJBridgeWebViewClient webViewClient;
    private WJBridgeWebChromeViewClient wjBridgeWebChromeViewClient;
    private JsWebContract.JsWebView jsWebView;
    private WJBridgeProvider mProvider;
    /**
     * Defaults to false until setNeedKKCache is called; the client passes it to
     * WebViewCacheManager with every intercepted request.
     */
    private boolean needCache;

    public void setNeedKKCache(boolean needCache) {
        this.needCache = needCache;
        if (webViewClient != null) {
            webViewClient.setNeedCache(needCache);
        }

    }

    /**
     * Both clients already exist from construction on, so the new target is pushed into each; the
     * field is kept too because the onProgressChanged override reads it at call time.
     */
    public void setJsWebView(JsWebContract.JsWebView jsWebView) {
        if (webViewClient != null) {
            webViewClient.setJsWebView(jsWebView);
        }
        if (wjBridgeWebChromeViewClient != null) {
            wjBridgeWebChromeViewClient.setJsWebView(jsWebView);
        }
        this.jsWebView = jsWebView;
    }

    public WJBridgeWebView(Context paramContext) {
        super(paramContext);
        _init();
    }

    public WJBridgeWebView(Context paramContext,
                           AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        _init();
    }

    public WJBridgeWebView(Context paramContext,
                           AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        _init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WJBridgeWebView(Context paramContext,
                           AttributeSet paramAttributeSet, int paramInt, boolean paramBoolean) {
        super(paramContext, paramAttributeSet, paramInt, paramBoolean);
        _init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void _init() {
        // Created before the clients because both are built around this provider.
        mProvider = WJBridgeProvider.newInstance(this);
        WebSettings localWebSettings = getSettings();
        //set js enabled
        localWebSettings.setJavaScriptEnabled(true);
        //set support zoom
        localWebSettings.setSupportZoom(true);
        //set support builtIn zoom control
        localWebSettings.setBuiltInZoomControls(true);
        //set display zoom controls
        localWebSettings.setDisplayZoomControls(false);
        //set use wide view port
        localWebSettings.setUseWideViewPort(true);
        //set layout algorithm
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        localWebSettings.setLoadWithOverviewMode(true);
        //set allow file access
        localWebSettings.setAllowFileAccess(true);
        // The app cache and the database share this directory under the app's files directory.
        String dir = getContext().getFilesDir().getAbsolutePath() + "cache/";
        //set appcache support
        localWebSettings.setAppCachePath(dir);
        // 20 × 1024 × 1024 = 20,971,520 bytes; the L suffix makes the product a long.
        localWebSettings.setAppCacheMaxSize(1024 * 1024 * 20L);
        localWebSettings.setAppCacheEnabled(true);
        //set dom storage support
        localWebSettings.setDomStorageEnabled(true);
        //set database enabled
        localWebSettings.setDatabasePath(dir);
        localWebSettings.setDatabaseEnabled(true);
        //set disallow file access from file urls
        localWebSettings.setAllowFileAccessFromFileURLs(false);
        //set disallow universal access from file urls
        localWebSettings.setAllowUniversalAccessFromFileURLs(false);
        //set support multiple windows
        localWebSettings.setSupportMultipleWindows(true);
        //set mix content mode (compatibility mode)
        if (Build.VERSION.SDK_INT >= 21) {
            localWebSettings.setMixedContentMode(2);
        }
        //set cache mode
        localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // At this point jsWebView is still null and needCache is false, since the constructor runs
        // before any setter; the setters forward later values into these clients.
        setWebViewClient(onCreateWebViewClient(mProvider));
        setWebChromeClient(onCreateChromWebViewClient(mProvider));
        // Exposes processHtml to page scripts under the name HTMLOUT; all it does is log what it
        // receives.
        addJavascriptInterface(new WJBridgeWebView.MyYJJavaScriptInterface(), "HTMLOUT");
        // Remote debugging of page content follows the build's debug flag.
        setWebContentsDebuggingEnabled(BuildConfig.isDebug);
    }

    /**
     * Overridable factory that runs from the constructor, before any subclass field initialisers;
     * it stores the client so later setters and the progress callback can reach it.
     */
    protected WJBridgeWebViewClient onCreateWebViewClient(WJBridgeProvider provider) {
        webViewClient = new WJBridgeWebViewClient(provider);
        webViewClient.setJsWebView(jsWebView);
        webViewClient.setNeedCache(needCache);
        return webViewClient;
    }

    protected WJBridgeWebChromeViewClient onCreateChromWebViewClient(WJBridgeProvider provider) {
        wjBridgeWebChromeViewClient = new WJBridgeWebChromeViewClient(provider) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Past 70 percent, and only if the client has not recorded the error state, the
                // error view is hidden: progress 71 with state start hides it, progress 70 does
                // not. jsWebView must have been set before progress gets this far.
                if (newProgress > 70 && !webViewClient.state.isError()) {
                    Logger.info(TAG, " hideErrView  onProgressChanged " + newProgress + " ");
                    jsWebView.hideErrView();
                }
            }
        };
        wjBridgeWebChromeViewClient.setJsWebView(jsWebView);
        return wjBridgeWebChromeViewClient;
    }

    /**
     * This and the bridge methods below only delegate to the provider, which does the actual
     * messaging.
     */
    public void send(String paramString) {
        mProvider.send(paramString);
    }

    public void send(String paramString,
                     WJCallbacks paramWVJBResponseCallback) {
        mProvider.send(paramString, paramWVJBResponseCallback);
    }

    public void setStartupMessages(List<WJMessage> paramCollection) {
        mProvider.setStartupMessages(paramCollection);
    }

    @Override
    public void loadUrl(String paramString,
                        WJCallbacks paramWVJBResponseCallback) {
        mProvider.loadUrl(paramString, paramWVJBResponseCallback);
    }

    public void callHandler(String paramString1, String paramString2,
                            WJCallbacks paramWVJBResponseCallback) {
        mProvider.callHandler(paramString1, paramString2,
                paramWVJBResponseCallback);
    }

    public void registerHandler(String paramString,
                                WJBridgeHandler paramWVJBHandler) {
        mProvider.registerHandler(paramString, paramWVJBHandler);
    }

    public boolean containshandlerName(String fucName) {
        return mProvider.containshandlerName(fucName);
    }

    public void setDefaultHandler(WJBridgeHandler paramWVJBHandler) {
        mProvider.setDefaultHandler(paramWVJBHandler);
    }

    @Override
    public void destroy() {
        // The provider is torn down first, while the underlying view is still alive.
        mProvider.destroy();
        super.destroy();
    }

    static class MyYJJavaScriptInterface {
        @JavascriptInterface
        public void processHtml(String paramString) {
            Logger.info("MyYJJavaScriptInterface", "processHtml:" + paramString);
        }
    }
}
