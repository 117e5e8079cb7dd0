/*
 * Base for JSON-backed models: fromJson parses the text and hands the object to paserJson, which
 * subclasses override.
 */
package com.zallavo.im.webSdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel {
    public JsonModel() {
    }

    /**
     * Returns false only on JSONException; other exceptions thrown by paserJson reach the caller.
     */
    public boolean fromJson(String json) {
        try {
            this.paserJson(new JSONObject(json));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void paserJson(JSONObject jsObject) throws JSONException {
    }
}
