package com.quaralia.epointpush.common;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Set;

/**
 * Turns a pass-through push payload into its send type and a string map.
 */
public class PushMessageParser {
    public static final JsonParser JSON_PARSER = new JsonParser();

    /**
     * @param messageBody 含 penetrate_content 与 send_type 的消息体字符串
     * @return [send_type, penetrate_content 的键值对]；无法解析时为 [3, 空表]
     */
    @NonNull
    public static Pair<Integer, HashMap<String, String>> parsePenetrateMessage(@NonNull String messageBody) {
        Pair<Integer, HashMap<String, String>> targetPair = null;
        try {
            JsonElement element = JSON_PARSER.parse(messageBody);
            if (element.isJsonObject()) {
                JsonObject jsonObject = element.getAsJsonObject();
                // A missing "penetrate_content" gives a NullPointerException, and a non-object
                // value gives IllegalStateException. Both are caught below and end in the default
                // result.
                JsonObject jsonResult = jsonObject.get("penetrate_content").getAsJsonObject();
                Set<String> keys = jsonResult.keySet();
                HashMap<String, String> resultMap = new HashMap<>(keys.size());
                for (String key : keys) {
                    // Each value must be a JSON primitive. A nested object or array throws instead
                    // of being stringified.
                    String value = jsonResult.get(key).getAsString();
                    resultMap.put(key, value);
                }
                // A missing send_type throws after the map has already been built.
                int sendType = jsonObject.get("send_type").getAsInt();
                targetPair = Pair.create(sendType, resultMap);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        // 无法解析时返回默认类型 3 和空表
        if (targetPair == null) {
            targetPair = Pair.create(3, new HashMap<String, String>());
        }
        return targetPair;
    }
}
