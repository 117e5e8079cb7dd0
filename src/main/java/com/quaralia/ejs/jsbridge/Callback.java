/*
 * Sends one native result back to the page as a script call tied to the port the page supplied.
 * Each applySuccess, applyFail and applyNativeError variant builds a result object and hands it to
 * apply. apply wraps the result with code and msg, serializes it and posts loadUrl of a
 * javascript: URL to the WebView. A Callback with a null WebView or an empty port sends nothing at
 * all.
 */
package com.quaralia.ejs.jsbridge;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 把原生接口的结果回传给网页：执行 EpointJSBridge._handleMessageFromNative(消息)，
 * 消息为 {"responseId": 端口, "responseData": {"code": 1成功/0失败, "msg": 说明, "result": 数据}}
 */
public class Callback {

    public static final String JS_HANDLER = "EpointJSBridge._handleMessageFromNative";

    private final String port;
    private final WebView webView;

    public Callback(String port, WebView webView) {
        this.port = port;
        this.webView = webView;
    }

    public String getPort() {
        return port;
    }

    public void applySuccess() {
        apply(1, "", new JSONObject());
    }

    /**
     * @param result Map 或 JSONObject
     */
    public void applySuccess(Object result) {
        // A result that is neither a JSONObject nor a Map, including null, becomes an empty
        // object, so the page always finds an object under result.
        JSONObject data;
        if (result instanceof JSONObject) {
            data = (JSONObject) result;
        } else if (result instanceof Map) {
            data = new JSONObject((Map) result);
        } else {
            data = new JSONObject();
        }
        apply(1, "", data);
    }

    public void applyFail(String msg) {
        apply(0, msg == null ? "" : msg, new JSONObject());
    }

    /**
     * 页面加载出错（端口为错误码）
     */
    public void applyNativeError(String url, String description) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            // Here the port field holds the load error code rather than a reply id, so the same
            // value is sent as both responseId and errorCode.
            data.put("errorCode", port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apply(0, description == null ? "" : description, data);
    }

    private void apply(int code, String msg, JSONObject result) {
        // Checked before building anything, so every public method on a port-less or view-less
        // Callback is a silent no-op.
        if (webView == null || TextUtils.isEmpty(port)) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            JSONObject responseData = new JSONObject();
            responseData.put("code", code);
            responseData.put("msg", msg);
            responseData.put("result", result);
            message.put("responseId", port);
            message.put("responseData", responseData);
        } catch (JSONException e) {
            // A put that throws leaves the message partly filled, and that partial message is
            // still sent.
            e.printStackTrace();
        }
        // JSON 即 JS 字面量；行分隔符在 JS 字符串中不合法
        final String script = "javascript:" + JS_HANDLER + "(" + message.toString()
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + ")";
        // Posting runs loadUrl on the view's own thread, so replies may be issued from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
