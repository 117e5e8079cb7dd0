/*
 * Web view subclass that applies a fixed set of settings in every constructor and keeps horizontal
 * drags for itself. The settings object is read once into a field and changed in settingWebView.
 * Touch dispatch records the down point and, on each move, asks parents not to intercept when the
 * drag is more horizontal than vertical.
 */
package com.quaralia.ejs.view.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class EJSWebView extends WebView {

    WebSettings settings;
    /**
     * Coordinates of the last ACTION_DOWN, truncated to int and reused by every following move.
     */
    int startX;
    int startY;

    public EJSWebView(Context context) {
        super(context, null);
        settings = getSettings();
        settingWebView();
    }

    public EJSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = getSettings();
        settingWebView();
    }

    public EJSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = getSettings();
        settingWebView();
    }

    public void settingWebView() {
        String userAgent = settings.getUserAgentString();
        // Appends a fixed token to the engine's default user agent instead of replacing it.
        settings.setUserAgentString(userAgent + " ExampleEJS/M7_3.4.1.a");
        // JavaScript must stay enabled, because the prompt-based bridge in the chrome client
        // depends on it.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        String cacheDir = getContext().getCacheDir().getAbsolutePath();
        // The application cache lives in the app's own cache directory.
        settings.setAppCachePath(cacheDir);
        settings.setAppCacheEnabled(true);
        // The version checks guard setters that only exist from those API levels onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances from the down point: a down at (100,200) and a move to (160,220) give
                // 60 and 20, so the parent is told not to intercept.
                int endX = (int) (ev.getX() - startX);
                int endY = (int) (ev.getY() - startY);
                // 横向滑动时不让父控件拦截
                if (Math.abs(endX) > Math.abs(endY)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel hands interception back to the parents; getAction is compared unmasked,
                // so secondary-pointer events fall to default.
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event always continues to the web view; this method only adjusts parent
        // interception.
        return super.dispatchTouchEvent(ev);
    }
}
