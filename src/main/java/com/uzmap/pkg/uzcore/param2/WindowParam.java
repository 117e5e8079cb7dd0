/*
 * Builds on AnimationParam, whose constructor runs first, then reads the window keys from the
 * call's arguments into public fields; empty arguments keep the field defaults. prepare is called
 * later, before loading, to store the page script and log switch and to resolve the url against a
 * widget.
 */
package com.uzmap.pkg.uzcore.param2;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.PageParam;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

/**
 * Arguments of a window (or a slide pane) to open: its page, look and opening animation. The keys
 * and their defaults are those SlidePaneParam reads for each pane.
 */
public class WindowParam extends AnimationParam {

    public String name;
    public String url;
    public boolean bounces;
    /**
     * These defaults stay when the call has no arguments, and parseWindow applies the same ones
     * for keys that are missing.
     */
    public boolean opaque = true;
    public String background;
    public boolean vScrollBarEnabled = true;
    public boolean hScrollBarEnabled = true;
    public PageParam pageParam;

    protected Context context;

    /** Set by prepare: the script put into the page, and whether the page's log is shown. */
    public String script;
    public boolean logEnabled;

    public WindowParam() {
    }

    public WindowParam(UZWebView webView) {
        super(webView);
        // Without a web view, context stays null until setContext is called.
        if (webView != null) {
            this.context = webView.getContext();
        }
    }

    public WindowParam(String param, UZWebView webView, boolean show) {
        super(param, webView, show);
        if (webView != null) {
            this.context = webView.getContext();
        }
        // Runs after super, so args from BaseParam is already filled.
        parseWindow();
    }

    private void parseWindow() {
        if (empty()) {
            return;
        }
        this.name = optString("name");
        this.url = optString("url");
        this.bounces = optBoolean("bounces", false);
        this.opaque = optBoolean("opaque", true);
        // "bg" wins over "bgColor"; a key set to JSON null counts as missing and falls through to
        // the next one.
        String bg = optString("bg", null);
        if (bg == null) {
            bg = optString("bgColor", null);
        }
        this.background = bg;
        this.vScrollBarEnabled = optBoolean("vScrollBarEnabled", true);
        this.hScrollBarEnabled = optBoolean("hScrollBarEnabled", true);
        // A missing pageParam hands PageParam an empty string.
        this.pageParam = new PageParam(optString("pageParam"));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Readies the window for loading: a relative url is resolved against the widget, and the
     * script and log switch are kept for the page. Running it again changes nothing more.
     */
    public void prepare(boolean isLogEnabled, String scriptContent, UZWidgetInfo widgetInfo) {
        this.logEnabled = isLogEnabled;
        this.script = scriptContent;
        if (widgetInfo != null) {
            // resolve receives the url as parsed, which is empty when the call gave none.
            this.url = widgetInfo.resolve(this.url);
        }
    }
}
