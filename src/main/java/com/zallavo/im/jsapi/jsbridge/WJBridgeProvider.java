/*
 * Runs both directions of one page's bridge and keeps their shared state. Traffic from the page
 * arrives in shouldOverrideUrlLoading, which asks the page for its queue and passes the answer to
 * flushMessageQueue for handler dispatch. Traffic to the page goes from send, callHandler or a
 * handler's responder through queueMessage to dispatchMessage, which loads a javascript: address
 * on the main thread. responseCallbacks holds both the callbacks for answers to native calls,
 * keyed by callback id, and those for values returned to loadUrl, keyed by function name. Until
 * onPageFinished has put the script in, outgoing messages wait in startupMessages.
 */
package com.zallavo.im.jsapi.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.zallavo.libs.utils.Logger;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native side of the JS bridge of an IM web page (WebViewJavascriptBridge protocol).
 * <p>
 * When a page has loaded, the bridge script below is put into it. A page calls
 * {@code WebViewJavascriptBridge.callHandler(name, data, callback)}; the script queues the message
 * and signals with a prompt of {@code wvjbscheme://__WVJB_QUEUE_MESSAGE__}, the native side asks for
 * the queue ({@code _fetchQueue}), the script hands it back as
 * {@code wvjbscheme://return/_fetchQueue/<json array>}, and each message goes to the handler
 * registered under its name (the default handler when there is none). A handler's answer goes back
 * to the page as a message with the call's id as responseId. Native calls of page handlers take the
 * opposite way, through {@code WebViewJavascriptBridge._handleMessageFromObjC}.
 */
public class WJBridgeProvider {
    private static final String TAG = "WJBridgeProvider";
    static final String SCHEME = "wvjbscheme://";
    static final String QUEUE_HAS_MESSAGE = SCHEME + "__WVJB_QUEUE_MESSAGE__";
    static final String RETURN_DATA = SCHEME + "return/";
    static final String FETCH_QUEUE = "_fetchQueue";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    /**
     * %s receives the message JSON after escape, because it sits inside single quotes.
     */
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('%s');";

    /**
     * The script skips itself when the page already has a bridge, so putting it into the same page
     * again changes nothing.
     */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},queue=[],uniqueId=1;"
            + "function doSend(message,callback){"
            + "if(callback){var id='cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "queue.push(message);prompt('" + QUEUE_HAS_MESSAGE + "');}"
            + "function fetchQueue(){var json=JSON.stringify(queue);queue=[];prompt('" + RETURN_DATA + FETCH_QUEUE + "/'+json);}"
            + "function dispatch(json){var message=JSON.parse(json);var callback;"
            + "if(message.responseId){callback=callbacks[message.responseId];if(!callback){return;}"
            + "callback(message.responseData);delete callbacks[message.responseId];return;}"
            + "if(message.callbackId){var responseId=message.callbackId;"
            + "callback=function(data){doSend({responseId:responseId,responseData:data});};}"
            + "var handler=message.handlerName?handlers[message.handlerName]:bridge._messageHandler;"
            + "if(handler){try{handler(message.data,callback);}catch(e){console.log(e);}}}"
            + "var bridge={"
            + "init:function(handler){bridge._messageHandler=handler;},"
            + "send:function(data,callback){doSend({data:data},callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){doSend({handlerName:name,data:data},callback);},"
            + "_fetchQueue:fetchQueue,"
            + "_handleMessageFromObjC:function(json){setTimeout(function(){dispatch(json);},0);}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge=bridge;document.dispatchEvent(event);"
            + "})();";

    private final WJWebLoader loader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WJBridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, WJCallbacks> responseCallbacks = new HashMap<>();
    private WJBridgeHandler defaultHandler = new WJDefaultHandler();
    /**
     * Non-null until the first onPageFinished. While it is non-null, queueMessage appends here
     * instead of sending.
     */
    private List<WJMessage> startupMessages = new ArrayList<>();
    /**
     * Counter part of native callback ids, e.g. JAVA_CB_1_<millis> for the first; it only grows
     * within one provider.
     */
    private long uniqueId = 0;

    public static WJBridgeProvider newInstance(WJWebLoader loader) {
        return new WJBridgeProvider(loader);
    }

    private WJBridgeProvider(WJWebLoader loader) {
        this.loader = loader;
    }

    public WJWebLoader getLoader() {
        return loader;
    }

    /**
     * Handles the bridge's own addresses (a queued message, a returned value); true for those,
     * false for any other address, which the web view loads as usual.
     */
    public boolean shouldOverrideUrlLoading(WJWebLoader webLoader, WebView view, String url) {
        if (url == null) {
            return false;
        }
        // This test must come before the general return/ one, since the fetched-queue address also
        // starts with RETURN_DATA.
        if (url.startsWith(RETURN_DATA + FETCH_QUEUE + "/")) {
            flushMessageQueue(url.substring((RETURN_DATA + FETCH_QUEUE + "/").length()));
            return true;
        }
        if (url.startsWith(RETURN_DATA)) {
            String rest = url.substring(RETURN_DATA.length());
            int slash = rest.indexOf('/');
            String function = slash < 0 ? rest : rest.substring(0, slash);
            WJCallbacks callback = responseCallbacks.remove(function);
            if (callback != null) {
                callback.onCallback(slash < 0 ? "" : rest.substring(slash + 1));
            }
            return true;
        }
        if (url.startsWith(QUEUE_HAS_MESSAGE)) {
            // The page only signals that something is queued; the queue itself comes back later as
            // a _fetchQueue return.
            webLoader.loadUrl(JS_FETCH_QUEUE);
            return true;
        }
        return false;
    }

    /**
     * Delivers the messages that the page sent (a JSON array): answers to native calls go to their
     * callbacks, calls go to the handler registered under their name.
     */
    public void flushMessageQueue(String queueJson) {
        // An empty queue or JSON that does not parse delivers nothing, and one bad element drops
        // the whole batch.
        if (TextUtils.isEmpty(queueJson)) {
            return;
        }
        List<WJMessage> messages;
        try {
            messages = WJMessage.toList(queueJson);
        } catch (JSONException e) {
            Logger.e(TAG, "bad message queue: " + queueJson);
            return;
        }
        for (WJMessage message : messages) {
            // An answer to a native call. Its callback is removed as it runs, so a second answer
            // with the same id is ignored.
            if (!TextUtils.isEmpty(message.getResponseId())) {
                WJCallbacks callback = responseCallbacks.remove(message.getResponseId());
                if (callback != null) {
                    callback.onCallback(message.getResponseData());
                }
                continue;
            }
            WJCallbacks responder = null;
            final String callbackId = message.getCallbackId();
            if (!TextUtils.isEmpty(callbackId)) {
                // The responder turns the handler's answer into a message whose responseId is the
                // page's callbackId. With no callbackId, the handler gets a null responder.
                responder = new WJCallbacks() {
                    @Override
                    public void onCallback(String json) {
                        WJMessage response = new WJMessage();
                        response.setResponseId(callbackId);
                        response.setResponseData(json);
                        queueMessage(response);
                    }
                };
            }
            WJBridgeHandler handler = null;
            if (!TextUtils.isEmpty(message.getHandlerName())) {
                handler = messageHandlers.get(message.getHandlerName());
            }
            // A missing or unknown handler name falls to the default handler.
            if (handler == null) {
                handler = defaultHandler;
            }
            try {
                handler.handler(message.getData(), responder);
            } catch (Throwable t) {
                Logger.e(TAG, "handler " + message.getHandlerName() + " failed: " + t);
                // A handler that throws gets handlerErr with the same data and responder, and the
                // remaining messages are still delivered.
                handler.handlerErr(t, message.getData(), responder);
            }
        }
    }

    /**
     * Puts the bridge script into the page that has just loaded, then sends the messages that were
     * waiting for it.
     */
    public void onPageFinished() {
        // The script goes first, so the waiting messages find _handleMessageFromObjC. Setting
        // startupMessages to null before sending means messages queued from now on go out at once
        // instead of joining the list being sent.
        loader.loadUrl("javascript:" + BRIDGE_SCRIPT);
        List<WJMessage> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (WJMessage message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, WJCallbacks callback) {
        sendData(data, callback, null);
    }

    public void callHandler(String handlerName, String data, WJCallbacks callback) {
        sendData(data, callback, handlerName);
    }

    public void setStartupMessages(List<WJMessage> messages) {
        // Replaces the waiting list. A null list sends every later message at once, and a non-null
        // one holds them until the next onPageFinished.
        startupMessages = messages;
    }

    /**
     * Loads a javascript: address whose function answers through wvjbscheme://return/&lt;function&gt;/;
     * the answer goes to callback.
     */
    public void loadUrl(String jsUrl, WJCallbacks callback) {
        // The callback is kept under the function's name, e.g. _fetchQueue for JS_FETCH_QUEUE. A
        // second load of the same function before its answer replaces the earlier callback.
        loader.loadUrl(jsUrl);
        if (callback != null) {
            responseCallbacks.put(functionName(jsUrl), callback);
        }
    }

    public void registerHandler(String handlerName, WJBridgeHandler handler) {
        if (handler != null) {
            // A handler registered again under a name replaces the old one, which is not told. The
            // new one learns its provider through onRegisterHandler.
            messageHandlers.put(handlerName, handler);
            handler.onRegisterHandler(this);
        }
    }

    public boolean containshandlerName(String handlerName) {
        return messageHandlers.containsKey(handlerName);
    }

    public void setDefaultHandler(WJBridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * The page is gone: each handler is told once, and nothing is kept.
     */
    public void destroy() {
        for (WJBridgeHandler handler : messageHandlers.values()) {
            handler.onDestroy();
        }
        messageHandlers.clear();
        responseCallbacks.clear();
        // Drops posted deliveries that have not reached the main thread yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void sendData(String data, WJCallbacks callback, String handlerName) {
        WJMessage message = new WJMessage();
        message.setData(data);
        message.setHandlerName(handlerName);
        if (callback != null) {
            // The id joins the counter and the current time, e.g. JAVA_CB_3_<millis>, and the page
            // echoes it back as responseId.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        queueMessage(message);
    }

    private void queueMessage(WJMessage message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(WJMessage message) {
        final String js = String.format(JS_HANDLE_MESSAGE, escape(message.toJson()));
        // loadUrl runs on the main thread. Called there, it runs now; from any other thread it is
        // posted, and posted messages keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loader.loadUrl(js);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loader.loadUrl(js);
                }
            });
        }
    }

    /**
     * The text as the body of a single-quoted JavaScript string.
     */
    static String escape(String text) {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; e.g. it's becomes it\'s. U+2028 and U+2029 are escaped too, as older
        // JavaScript versions treat them as line ends inside a string literal.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private static String functionName(String jsUrl) {
        // javascript:WebViewJavascriptBridge._fetchQueue(); gives _fetchQueue. Any other prefix is
        // kept, and text with no parenthesis is returned whole.
        String name = jsUrl.replace("javascript:WebViewJavascriptBridge.", "");
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }
}
