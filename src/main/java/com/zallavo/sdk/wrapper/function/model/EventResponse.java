/*
 * Event callback wrapper that reads an integer event type and the raw "datas" string from JSON.
 * fromJson reports a parse failure as false after printing the stack trace, and fields read before
 * the failure keep their new values.
 */
package com.zallavo.sdk.wrapper.function.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 事件回调结构
 */

public class EventResponse {
    private int event;
    private String data;

    public String getData() {
        return data;
    }

    public boolean fromJson(String json) {
        try {
            paserJson(new JSONObject(json));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void paserJson(JSONObject json) throws JSONException {
        event = json.getInt("event");
        data = json.getString("datas");
    }

    public int getEvent() {
        return event;
    }
}
