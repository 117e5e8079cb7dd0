/*
 * Converts between Gson trees and org.json objects, maps Gson arrays to typed lists, and reads the
 * status and error fields of a server reply. Conversion between the two libraries goes through
 * JSON text: one side is serialized with toString, and the other side parses that string. The
 * org.json array helpers take a fallback array, which is returned as it is when the input is null.
 */
package com.quaralia.core.util.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * json转list（取每个元素中key对应的对象）
     */
    public static List toListByKey(JsonArray jsonArray, Class<?> clazz, String key) {
        List list = new ArrayList();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            // Each element must be an object whose key field is itself an object. A missing key or
            // a non-object value throws from get or getAsJsonObject, and nothing here catches it.
            list.add(gson.fromJson(jsonElement.getAsJsonObject().get(key).getAsJsonObject().toString(), clazz));
        }
        return list;

    }

    /**
     * json转list
     */
    public static List toList(JsonArray jsonArray, Class<?> clazz) {
        List list = new ArrayList();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            // Each element is serialized again and parsed by Gson into clazz; the raw List leaves
            // the cast to clazz to the caller.
            list.add(gson.fromJson(jsonElement.getAsJsonObject().toString(), clazz));
        }
        return list;

    }

    public static String getStringOrNull(JsonObject jsonObject, String key) {
        String result = null;
        try {
            if (jsonObject != null && jsonObject.get(key) != null) {
                // getAsString throws on objects, arrays and JSON null; the exception is printed
                // and null is returned, just as for a missing key.
                result = jsonObject.get(key).getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int[] toIntArray(JSONArray jsonArray, int[] result) {
        if (jsonArray != null) {
            try {
                // The fallback is replaced only when jsonArray is not null. optInt gives 0 for
                // entries that cannot be read as numbers, so [1,"x",3] becomes {1,0,3}.
                result = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    result[i] = jsonArray.optInt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String[] toStringArray(JSONArray jsonArray, String[] result) {
        if (jsonArray != null) {
            try {
                result = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    result[i] = jsonArray.optString(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Object[] toObjectArray(JSONArray jsonArray, Object[] result) {
        if (jsonArray != null) {
            try {
                result = new Object[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // opt returns each stored value as it is, so nested objects and arrays stay as
                    // JSONObject and JSONArray.
                    result[i] = jsonArray.opt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 提取接口返回status状态
     */
    public static Object[] parseStatus(JsonObject jsonObject) {
        // Slot 0 holds the Integer code and slot 1 the String text. With no status field both stay
        // null. With status but no code, slot 0 stays null and slot 1 is set. For example,
        // {"status":{"code":1}} gives [1, ""].
        Object[] result = new Object[2];
        if (jsonObject.has("status")) {
            JsonObject statusJson = jsonObject.get("status").getAsJsonObject();
            if (statusJson.has("code")) {
                result[0] = statusJson.get("code").getAsInt();
            }
            if (statusJson.has("text")) {
                result[1] = statusJson.get("text").getAsString();
            } else {
                result[1] = "";
            }
        }
        return result;
    }

    /**
     * 提取接口异常信息
     */
    public static String getErrorText(JsonObject jsonObject) {
        if (jsonObject.has("error")) {
            // getAsString throws if error is an object, an array or JSON null; an empty string
            // falls through to the final return "".
            String errorText = jsonObject.get("error").getAsString();
            if (!TextUtils.isEmpty(errorText)) {
                return errorText;
            }
        }
        return "";
    }

    /**
     * JsonObject转JSONObject
     */
    public static JSONObject toJSONObject(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String json = jsonObject.toString();
        JSONObject json_test = null;
        try {
            // A parse failure is printed and null is returned, the same result a null input gives.
            json_test = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_test;
    }

    /**
     * JsonArray转JSONArray
     */
    public static JSONArray toJSONArray(JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        String json = jsonArray.toString();
        JSONArray json_test = null;
        try {
            json_test = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json_test;
    }

    /**
     * JSONObject转JsonObject
     */
    public static JsonObject toJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String json = jsonObject.toString();
        JsonParser parser = new JsonParser();
        // Parse errors here are not caught, unlike in the two conversions toward org.json.
        return parser.parse(json).getAsJsonObject();
    }

    /**
     * JSONArray转JsonArray
     */
    public static JsonArray toJsonArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        String json = jsonArray.toString();
        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonArray();
    }

}
