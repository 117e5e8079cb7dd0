/*
 * Collects notification, alarm, sound, light and vibration settings from the JSON arguments.
 * parseArgs fills the fields once at construction. The getters then read the notify object and
 * give empty strings or false when it is absent.
 */
package com.uzmap.pkg.uzcore.param2;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.param.BaseParam;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotifyParam extends BaseParam {
    public JSONObject notify;
    public JSONObject alarm;
    public String sound;
    /**
     * Stays null unless "vibrate" is present and not null.
     */
    public long[] vibrate;
    public boolean light;

    public NotifyParam(String pJson, UZWebView pWeb) {
        super(pJson, pWeb);
        parseArgs();
    }


    /**
     * notify and alarm stay null when their keys are missing, which is what hasNotify and hasAlarm
     * report.
     */
    protected void parseArgs() {
        if (empty()) {
            return;
        }

        notify = optJSONObject("notify");
        alarm = optJSONObject("alarm");
        sound = optString("sound", null);
        light = optBoolean("light");

        int len = 0;
        // A non-empty array is copied entry by entry; optLong turns non-numeric entries into 0, so
        // [100, "x"] gives {100, 0}.
        final JSONArray arr = optJSONArray("vibrate");
        if (arr != null) {
            len = arr.length();
        }
        if (len > 0) {
            vibrate = new long[len];
            for (int i = 0; i < len; i++) {
                vibrate[i] = arr.optLong(i);
            }
        } else if (!isNull("vibrate")) {
            // vibration requested without a pattern: use a default one
            vibrate = new long[2];
            vibrate[0] = 500;
            vibrate[1] = 500;
        }
    }

    public boolean hasNotify() {
        return notify != null;
    }
    public boolean hasAlarm() {
        return alarm != null;
    }

    public String getTitle() {
        return notify != null ? notify.optString("title") : "";
    }

    public String getContent() {
        return notify != null ? notify.optString("content") : "";
    }

    public String getExtra() {
        return notify != null ? notify.optString("extra") : "";
    }

    public boolean isUpdateCurrent() {
        return notify != null ? notify.optBoolean("updateCurrent") : false;
    }
}
