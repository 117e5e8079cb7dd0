/*
 * Carries the five text fields of a bridge message and converts them to and from JSON. toJson
 * builds what WJBridgeProvider sends to the page, and toList reads the array the page returns from
 * _fetchQueue.
 */
package com.zallavo.im.jsapi.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JS bridge, in either direction: a call of a handler (handlerName, data and,
 * when an answer is wanted, callbackId) or the answer to a call (responseId, responseData).
 */
public class WJMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so unset fields are left out; a
        // message with only data set becomes an object holding just data.
        try {
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("data", data);
            json.put("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The messages of a queue sent by the page (a JSON array of message objects); a data or
     * responseData that is an object or array is kept as its JSON text.
     */
    public static List<WJMessage> toList(String json) throws JSONException {
        List<WJMessage> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, and that failure ends the
            // whole list.
            JSONObject object = array.getJSONObject(i);
            WJMessage message = new WJMessage();
            message.callbackId = optText(object, "callbackId");
            message.responseId = optText(object, "responseId");
            message.responseData = optText(object, "responseData");
            message.data = optText(object, "data");
            message.handlerName = optText(object, "handlerName");
            list.add(message);
        }
        return list;
    }

    private static String optText(JSONObject object, String key) {
        // A missing key and a JSON null both give null, and any other value becomes text. The
        // number 5 gives "5" and true gives "true". A string comes back without quotes, so the
        // string "{}" and an empty object read the same.
        if (!object.has(key) || object.isNull(key)) {
            return null;
        }
        return String.valueOf(object.opt(key));
    }
}
