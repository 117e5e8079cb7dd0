/*
 * A Builder supplies the view, listener and mode. start checks them, reports onLoadStart and posts
 * the drawing to the view's thread, then delivers either onBitmapLoaded or onLoadFailed with code
 * -1. A long shot temporarily re-measures and lays out the WebView at full content height, draws
 * it, then restores the old size. destroy clears the listener and the view, so a draw that is
 * already posted does nothing when it runs.
 */
package com.quaralia.ejs.screenshot.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quaralia.ejs.loader.callback.PageLoadListener;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页截图：把 WebView 当前可见区域（或长截图时的整页内容）绘制到一张 Bitmap 上，经 PageLoadListener 回调
 */
public class ScreenshotEngine {

    private WebView webView;
    private PageLoadListener listener;
    private boolean longShot;

    private ScreenshotEngine(Builder builder) {
        this.webView = builder.webView;
        this.listener = builder.listener;
        this.longShot = builder.longShot;
    }

    public void start() {
        // Without a listener nothing is reported, not even onLoadStart.
        if (listener == null) {
            return;
        }
        listener.onLoadStart();
        // A width of 0 means the view has not been laid out, so the failure is reported at once,
        // after onLoadStart.
        if (webView == null || webView.getWidth() <= 0) {
            listener.onLoadFailed(-1, "WebView未显示");
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because destroy may run between the post and its execution.
                if (listener == null || webView == null) {
                    return;
                }
                try {
                    listener.onBitmapLoaded(longShot ? drawWholePage() : drawVisible(), true);
                } catch (OutOfMemoryError | RuntimeException e) {
                    listener.onLoadFailed(-1, String.valueOf(e));
                }
            }
        });
    }

    private Bitmap drawVisible() {
        // The height is raised to at least 1 because createBitmap rejects a zero dimension.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), Math.max(webView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 长截图：以不限高度重新测量得到整页高度，绘制后恢复原布局
     */
    private Bitmap drawWholePage() {
        int width = webView.getWidth();
        int height = webView.getHeight();
        // An UNSPECIFIED height lets the WebView measure itself at its full content height.
        webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Never shorter than the current view, even when the content is smaller.
        int pageHeight = Math.max(webView.getMeasuredHeight(), height);
        webView.layout(webView.getLeft(), webView.getTop(), webView.getLeft() + width, webView.getTop() + pageHeight);
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(pageHeight, 1), Bitmap.Config.ARGB_8888);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        } finally {
            webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            webView.layout(webView.getLeft(), webView.getTop(), webView.getLeft() + width, webView.getTop() + height);
        }
    }

    public void destroy() {
        listener = null;
        webView = null;
    }

    public static class Builder {
        private WebView webView;
        private PageLoadListener listener;
        private boolean longShot;
        /**
         * 长截图的目标文件，由调用方保存图片时使用
         */
        private String savePath;

        public Builder(Context context) {
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setListener(PageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLongShot(boolean longShot) {
            this.longShot = longShot;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public ScreenshotEngine build() {
            return new ScreenshotEngine(this);
        }
    }
}
