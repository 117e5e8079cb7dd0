package com.quaralia.ejs.jsbridge;

/**
 * JS 接口类的标记：其 public static (EJSPageView, WebView, JSONObject, Callback) 方法可被网页调用
 */
public interface IBridgeImpl {
}
