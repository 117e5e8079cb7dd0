/*
 * Handles the bridge call in which a page lists the JS API methods it wants. It reads the
 * "jsApiList" array from the call's JSON, turns each entry into a string and asks the shared
 * JsBridgeWrapper to register those names on the stored web view. It then reports code 0, or code
 * 1 when the list is absent or the JSON fails to parse. The web view is held weakly and is set by
 * setBridgeWebView, which JsBridgeWrapper.init calls after creating this handler.
 */
package com.zallavo.im.jsapi;

import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Init extends AbsBridgeHandler {
    private WeakReference<WJBridgeWebView> webViewWeakReference;
    public final String LIST_PARAM = "jsApiList";

    public Init(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks jsCallback) {
        super.handler(data, jsCallback);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray(LIST_PARAM);
            if (null != jsonArray) {
                List<String> methodArray = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    methodArray.add(jsonArray.optString(i));
                }
                // The wrapper skips names missing from its method table, and the list it returns
                // is not used here.
                jsBridgeWrapper.registerHandler(webViewWeakReference.get(), methodArray);
                doCallBack(jsCallback, "", 0);
            } else {
                doCallBack(jsCallback, "", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            doCallBack(jsCallback, "", 1);
        }
    }

    public void setBridgeWebView(WJBridgeWebView webView) {
        this.webViewWeakReference = new WeakReference<>(webView);
    }
}
