/*
 * Operations a JavaScript-bridged web view exposes: loading a URL with a reply callback, sending
 * messages with or without a reply, and queuing startup messages. It also covers calling named
 * page handlers, registering native ones and setting a fallback handler. WJBridgeWebView forwards
 * each to WJBridgeProvider.
 */
package com.zallavo.im.jsapi.jsbridge;

import java.util.List;

public abstract interface WebViewJavascriptBridge {
    public abstract void loadUrl(String paramString,
                                 WJCallbacks paramWVJBResponseCallback);

    public abstract void send(String paramString);

    public abstract void send(String paramString,
                              WJCallbacks paramWVJBResponseCallback);

    public abstract void setStartupMessages(List<WJMessage> paramCollection);

    public abstract void callHandler(String paramString1, String paramString2,
                                     WJCallbacks paramWVJBResponseCallback);

    public abstract void registerHandler(String paramString,
                                         WJBridgeHandler paramWVJBHandler);

    public abstract void setDefaultHandler(WJBridgeHandler paramWVJBHandler);
}
