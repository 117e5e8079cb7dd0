/*
 * Holds a network-features reply and turns its result into a map of feature keys to text, for
 * callers that want every value as a string.
 */
package com.drabefen.manager.model.configCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the network-features query: feature key to value.
 */
public class NetConfigResponse {

    private int code;
    private Map<String, Object> result;

    public int getCode() {
        return code;
    }

    /**
     * The features with their values as text; whole numbers lose the ".0" that JSON parsing gives
     * them (3.0 becomes "3"). Empty when the reply has none.
     */
    public Map<String, String> resultToMap() {
        Map<String, String> map = new HashMap<>();
        if (result == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            Object value = entry.getValue();
            String text;
            // Math.rint equals the value only for whole numbers, so 2.5 goes to the else branch
            // and stays "2.5", as does NaN, which never equals itself; whole values past the long
            // range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                text = String.valueOf(((Double) value).longValue());
            } else {
                // Values that are not Double, such as strings or booleans, keep their own text,
                // and a null value becomes "null".
                text = String.valueOf(value);
            }
            map.put(entry.getKey(), text);
        }
        return map;
    }
}
