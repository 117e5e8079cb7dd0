/*
 * Extends the window parameters with optional left and right slide panes. Each pane object becomes
 * its own WindowParam carrying name, url, scrolling, background and page parameters. Each pane
 * also gets an edge width converted from dip to pixels. prepare passes the window's context and
 * arguments on to each existing pane after preparing the window itself, and getVisibleEdge picks
 * which edge applies.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.PageParam;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONObject;

public class SlidePaneParam extends WindowParam {

    /**
     * Edge widths are in pixels and stay 0 when the matching pane is absent.
     */
    public int leftEdge;
    public int rightEdge;
    public WindowParam leftPane;
    public WindowParam rightPane;
	/**
	 * 创建默认window
	 */
	public SlidePaneParam() {
	}

    public SlidePaneParam(String param, final UZWebView webView) {
        super(param, webView, false);
        parsePanes(webView);
    }

    /**
     * Each pane starts as a fresh WindowParam. The left and right blocks read the same keys and
     * differ only in which fields they set.
     */
    private void parsePanes(final UZWebView webView) {
        if (empty()) {
            return;
        }
        JSONObject paneInfo = optJSONObject("leftPane");
        if (paneInfo != null) {
            this.leftPane = new WindowParam(webView);
            // "edge" defaults to 60 dip before conversion to pixels.
            this.leftEdge = UiUtils.dipToPx(paneInfo.optInt("edge", 60));
            this.leftPane.name = paneInfo.optString("name");
            this.leftPane.url = paneInfo.optString("url");
            this.leftPane.bounces = paneInfo.optBoolean("bounces", false);
            this.leftPane.opaque = paneInfo
                    .optBoolean("opaque", true);
            String bg = paneInfo.optString("bg", null);
            // optString with a null fallback returns null only when "bg" is missing, so bgColor is
            // read only in that case.
            if (bg == null) {
                //bg为空时使用bgColor
                bg = paneInfo.optString("bgColor", null);
            }
            this.leftPane.background = bg;
            this.leftPane.vScrollBarEnabled = paneInfo.optBoolean("vScrollBarEnabled",
                    true);
            this.leftPane.hScrollBarEnabled = paneInfo.optBoolean("hScrollBarEnabled",
                    true);
            // A nested pageParam object arrives as its JSON text. When the key is absent the text
            // is empty, and PageParam.getJson then yields "{}".
            this.leftPane.pageParam = new PageParam(paneInfo.optString("pageParam"));
        }
        paneInfo = this.optJSONObject("rightPane");
        if (paneInfo != null) {
            this.rightPane = new WindowParam(webView);
            this.rightEdge = UiUtils.dipToPx(paneInfo.optInt("edge", 60));
            this.rightPane.name = paneInfo.optString("name");
            this.rightPane.url = paneInfo.optString("url");
            this.rightPane.bounces = paneInfo.optBoolean("bounces", false);
            this.rightPane.opaque = paneInfo.optBoolean("opaque", true);
            String bg = paneInfo.optString("bg", null);
            if (bg == null) {
                //bg为空时使用bgColor
                bg = paneInfo.optString("bgColor", null);
            }
            this.rightPane.background = bg;
            this.rightPane.vScrollBarEnabled = paneInfo.optBoolean("vScrollBarEnabled",
                    true);
            this.rightPane.hScrollBarEnabled = paneInfo.optBoolean("hScrollBarEnabled",
                    true);
            this.rightPane.pageParam = new PageParam(paneInfo.optString("pageParam"));
        }
    }

	/**
	 * Prepares the window itself first, then hands its context to each pane that exists before
	 * preparing that pane with the same arguments.
	 */
	@Override
    public void prepare(final boolean isLogEnabled, final String scriptContent, final UZWidgetInfo widgetInfo) {
        super.prepare(isLogEnabled, scriptContent, widgetInfo);
        if (this.leftPane != null) {
            this.leftPane.setContext(this.context);
            this.leftPane.prepare(isLogEnabled, scriptContent, widgetInfo);
            this.leftPane.setContext(this.context);
            this.leftPane.prepare(isLogEnabled, scriptContent, widgetInfo);
        }
        if (this.rightPane != null) {
            this.rightPane.setContext(this.context);
            this.rightPane.prepare(isLogEnabled, scriptContent, widgetInfo);
            this.rightPane.setContext(this.context);
            this.rightPane.prepare(isLogEnabled, scriptContent, widgetInfo);
        }
    }
	
    /**
     * With a single pane, that pane's edge is returned. With both panes or neither, leftEdge wins,
     * which is 0 when there is no left pane.
     */
    public int getVisibleEdge() {
        if (leftPane != null && rightPane == null) {
            return leftEdge;
        }
        if (leftPane == null && rightPane != null) {
            return rightEdge;
        }
        return leftEdge;
    }
}
