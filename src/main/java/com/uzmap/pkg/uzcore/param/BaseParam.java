/*
 * Parses the call text once, in the constructor, into the argument object and callback id, then
 * offers readers of the arguments and sends answers by running a $cb.on script in the calling web
 * view. Missing or malformed text leaves args null, which every reader turns into its fallback,
 * and cbId 0, which silences every callback.
 */
package com.uzmap.pkg.uzcore.param;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.cache.JsBridgeScript;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Arguments of a page's call to the engine. The bridge script (JsBridgeScript, "$e") sends them
 * as {"arg": {...}, "cbId": n}; the opt methods read "arg", and the callback methods answer the
 * page's callback n through "$cb.on(cbId, ret, err, del)".
 */
public class BaseParam {

    protected UZWebView webView;
    protected JSONObject args;
    /**
     * 0 when the call text had none; only positive ids are answered.
     */
    protected int cbId;

    public BaseParam() {
    }

    public BaseParam(UZWebView webView) {
        this.webView = webView;
    }

    public BaseParam(String param, UZWebView webView) {
        this.webView = webView;
        if (param == null || param.length() == 0) {
            return;
        }
        try {
            // For {"arg":{"url":"a.html"},"cbId":3}, args holds url and cbId is 3; an "arg" that
            // is not an object leaves args null.
            JSONObject op = new JSONObject(param);
            args = op.optJSONObject("arg");
            cbId = op.optInt("cbId");
        } catch (Exception e) {
            // text that is not a JSON object carries no arguments
        }
    }

    public boolean empty() {
        // True both with no arguments and for an empty object.
        return args == null || args.length() == 0;
    }

    public boolean isNull(String key) {
        // A missing key counts as null, the same as a JSON null.
        return args == null || args.isNull(key);
    }

    public String optString(String key) {
        // Missing keys give an empty string here, as a missing args object does.
        return args != null ? args.optString(key) : "";
    }

    /**
     * The fallback also stands for a JSON null value.
     */
    public String optString(String key, String fallback) {
        if (isNull(key)) {
            return fallback;
        }
        return args.optString(key, fallback);
    }

    public int optInt(String key) {
        // Missing or non-numeric values give 0, while numeric text such as "5" is converted.
        return args != null ? args.optInt(key) : 0;
    }

    public boolean optBoolean(String key) {
        return args != null && args.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return args != null ? args.optBoolean(key, fallback) : fallback;
    }

    public JSONObject optJSONObject(String key) {
        return args != null ? args.optJSONObject(key) : null;
    }

    public JSONArray optJSONArray(String key) {
        return args != null ? args.optJSONArray(key) : null;
    }

    /**
     * Answers the page's callback with ret; del also drops the callback from the page.
     */
    public void callback(JSONObject ret, boolean del) {
        // A null ret becomes the script literal null through String.valueOf, and err is always
        // null here.
        send(String.valueOf(ret), "null", del);
    }

    public void callbackError(Object ret, JSONObject err, boolean del) {
        // A String ret is quoted as a script string, while other objects use their toString, so a
        // JSONObject or number goes in as JSON.
        send(toScript(ret), String.valueOf(err), del);
    }

    /**
     * content is JSON text when isJson is set, and a plain string otherwise.
     */
    public void callbackRaw(String content, boolean isJson, boolean del) {
        // quote escapes quotes and backslashes, so plain text reaches the page as one string; JSON
        // text is inserted as given.
        String ret = content == null ? "null" : (isJson ? content : JSONObject.quote(content));
        send(ret, "null", del);
    }

    private static String toScript(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return value.toString();
    }

    /**
     * Callback ids start at 1 in the page, so a call without a callback (id 0) gets no answer.
     */
    private void send(String ret, String err, boolean del) {
        // Without a web view there is nowhere to run the answer.
        if (webView == null || cbId <= 0) {
            return;
        }
        // For cbId 3, ret {"ok":1} and del true, the page runs bridgeId followed by
        // $cb.on(3,{"ok":1},null,true); on the main thread.
        webView.evaluateScript(JsBridgeScript.bridgeId + "$cb.on(" + cbId + "," + ret + "," + err + "," + del + ");");
    }
}
