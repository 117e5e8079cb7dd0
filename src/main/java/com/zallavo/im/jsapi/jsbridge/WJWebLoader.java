/*
 * Loading and context methods for the bridge; WJBridgeWebView inherits all three from WebView.
 */
package com.zallavo.im.jsapi.jsbridge;

import android.content.Context;

import java.util.Map;

public interface WJWebLoader {

    public void loadUrl(String url);

    public void loadUrl(String url, Map<String, String> headrs);

    public Context getContext();
}
