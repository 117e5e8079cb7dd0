/*
 * Wraps one JSON text frame from the debug socket, exposing its numeric command and typed reads of
 * its fields; if parsing fails, json stays null and command stays 0, so isInvalid is true and
 * every getter returns its null, false or 0 default.
 */
package com.uzmap.pkg.a.debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugMessage {

    public int command;

    private JSONObject json;


    public DebugMessage(String jsonMessage) {
        parse(jsonMessage);
    }

    public boolean isInvalid() {
        // Only commands 1 to 7 are accepted; a missing command reads as 0 and is rejected.
        return command < 1 || command > 7;
    }

    public String getAppId() {
        // org.json's optString returns an empty string for a missing key, so callers must check
        // for empty, not just null.
        return json != null ? json.optString("appid") : null;
    }

    public String getPath() {
        return json != null ? json.optString("path") : null;
    }

    public String getPort() {
        return json != null ? json.optString("port") : null;
    }

    public boolean isUpdateAll() {
        return json != null ? json.optBoolean("updateAll") : false;
    }

    public long getTimestamp() {
        return json != null ? json.optLong("timestamp") : 0;
    }

    public List<String> getFileList() {
        // Returns null unless this is a command 3 message with a non-empty list; empty entries are
        // skipped, so the result can still be an empty list.
        if (command != 3 || json == null) {
            return null;
        }

        JSONArray array = json.optJSONArray("list");

        if (array == null || array.length() == 0) {
            return null;
        }

        final int size = array.length();
        List<String> urls = new ArrayList<String>(size);

        for (int i = 0; i < size; i++) {
            String temp = array.optString(i);

            if (DebugUtils.isEmpty(temp)) {
                continue;
            }

            urls.add(temp);
        }

        return urls;
    }

    private void parse(String jsonMessage) {
        try {
            json = new JSONObject(jsonMessage);
            command = json.optInt("command");
        } catch (Exception e) {
            // malformed messages leave the command unset and are treated as invalid
        }
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : "{}";
    }

}
