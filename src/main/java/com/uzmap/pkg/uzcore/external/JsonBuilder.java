/*
 * Collects key-value pairs in one JSONObject through chained put calls and renders it as JSON text
 * with toString.
 */
package com.uzmap.pkg.uzcore.external;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object message.
 */
public class JsonBuilder {

    private final JSONObject json = new JSONObject();

    public JsonBuilder putInt(String key, int value) {
        return put(key, value);
    }

    public JsonBuilder putLong(String key, long value) {
        return put(key, value);
    }

    /**
     * A null value removes the key, as JSONObject.put does.
     */
    public JsonBuilder putString(String key, String value) {
        return put(key, value);
    }

    private JsonBuilder put(String key, Object value) {
        try {
            // A repeated key replaces its earlier value.
            json.put(key, value);
        } catch (JSONException e) {
            // A JSONException from put is printed and the pair is skipped, so the chain carries
            // on.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
