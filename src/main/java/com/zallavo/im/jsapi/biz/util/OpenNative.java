/*
 * Handles a JS bridge call that opens a native page. The handler parses the JSON payload, reads
 * "name" and the object "param", copies each param entry into a Bundle as a string extra, and
 * navigates through ARouter to the route "/act/" plus name. The success callback is sent only
 * after navigation is requested.
 */
package com.zallavo.im.jsapi.biz.util;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import java.util.Map;
import java.util.Set;

public class OpenNative extends AbsBridgeHandler {
    private static JsonParser parser = new JsonParser();

    public OpenNative(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        try {
            JsonObject dataJsonObject = parser.parse(data).getAsJsonObject();
            String name = dataJsonObject.get("name").getAsString();
            JsonObject paramJsonObject = dataJsonObject.get("param").getAsJsonObject();
            Bundle bundle = new Bundle();
            Set<Map.Entry<String, JsonElement>> entrySet = paramJsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String key = entry.getKey();
                JsonElement jsonElement = entry.getValue();
                // Objects and arrays keep their JSON text, JSON null becomes an empty string, and
                // other primitives use their plain string form; for example,
                // {"id":5,"tags":[1,2],"x":null} gives id="5", tags="[1,2]", x="".
                String value = jsonElement.toString();
                if (jsonElement.isJsonNull()) {
                    value = "";
                } else if (jsonElement.isJsonPrimitive()) {
                    value = jsonElement.getAsString();
                }
                bundle.putString(key, value);
            }

            ARouter.getInstance().build("/act/" + name).with(bundle).navigation();
            doCallBackSuccess(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
