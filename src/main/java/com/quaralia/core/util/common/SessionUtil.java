/*
 * Helpers for passing data between screens: they copy org.json values into Intent extras and set
 * an OK result carrying string payloads under the keys declared here. clearCookie sends a request
 * through the plugin router, but only when the ejs feature is enabled.
 */
package com.quaralia.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaralia.plugin.router.PluginManager;

/**
 * @Description 主要用于各个页面之间的数据传递
 */
public class SessionUtil {

    /**
     * These keys are shared between the result setters below and the screens that read the
     * returned Intent.
     */
    public static final String INTENT_KEY_RESULT_DATA = "resultData";
    public static final String INTENT_KEY_TALK_DATA = "roomData";
    public static final String INTENT_KEY_GROUP_DATA = "groupData";
    public static final String INTENT_KEY_OU_DATA = "ouData";

    /**
     * Each JSON key becomes an extra with the same name, typed by the value's runtime class. Other
     * values, such as nested objects and arrays, are stored as their toString text. A key already
     * present as an extra is overwritten. The same intent is returned, or null if either argument
     * is null.
     */
    public static Intent putJsonExtras(JSONObject data, Intent intent) throws JSONException {
        if (data != null && intent != null) {
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = data.get(key);
                if (value instanceof Boolean) {
                    intent.putExtra(key, (boolean) value);
                } else if (value instanceof String) {
                    intent.putExtra(key, value.toString());
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (int) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                } else if (value instanceof Byte) {
                    intent.putExtra(key, (Byte) value);
                } else if (value instanceof Short) {
                    intent.putExtra(key, (Short) value);
                } else if (value instanceof Long) {
                    // Boxed values are unboxed to the primitive putExtra overloads, so a Long 5 is
                    // stored as a long extra and a JSON number like 1.5 as a double.
                    intent.putExtra(key, (Long) value);
                } else {
                    intent.putExtra(key, value.toString());
                }
            }
            return intent;
        } else {
            return null;
        }
    }

    public static Intent putJsonArrayExtras(JSONArray data, Intent intent) throws JSONException {
        if (data != null && intent != null) {
            for (int i = 0; i < data.length(); i++) {
                // Every element must be a JSONObject or the cast throws. All keys go into one
                // intent, and later objects win: [{"a":1},{"a":2,"b":true}] gives a=2 and b=true.
                JSONObject obj = (JSONObject) data.get(i);
                putJsonExtras(obj, intent);
            }
            return intent;
        } else {
            return null;
        }
    }

    public static void setResultData(Activity activity, String resultData) {
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_RESULT_DATA, resultData);
        // The result reaches the caller only when the activity finishes, and this method does not
        // call finish.
        activity.setResult(Activity.RESULT_OK, data);
    }

    public static void setResultWithGroup(Activity activity, String resultData, String groupData,String talkData) {
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_RESULT_DATA, resultData);
        data.putExtra(INTENT_KEY_GROUP_DATA, groupData);
        data.putExtra(INTENT_KEY_TALK_DATA, talkData);
        activity.setResult(Activity.RESULT_OK, data);
    }

    public static void setResultOuData(Activity activity, String ouData) {
        Intent data = new Intent();
        data.putExtra(INTENT_KEY_OU_DATA, ouData);
        activity.setResult(Activity.RESULT_OK, data);
    }

    /**
     * 通过ejs插件清理WEBVIEW Cookie
     *
     * @param context           上下文
     */
    public static void clearCookie(Context context) {
        // Does nothing when the ejs feature is off. Otherwise it routes to the ejs provider with
        // method=clearCookie and null as the last argument.
        if (ConfigManager.getInstance().isFeatureEnabled("ejs")) {
            Map<String, String> ejsParams = new HashMap<>();
            ejsParams.put("method", "clearCookie");
            PluginManager.getInstance().route(context, "ejs.provider.openNewPage", ejsParams, null);
        }
    }


}
