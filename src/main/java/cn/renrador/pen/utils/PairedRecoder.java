/*
 * Keeps one JSON record per paired pen address in a private shared-preferences file. init must run
 * first, because save silently does nothing while the static preferences field is still null.
 */
package cn.renrador.pen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers the pens that have paired, by address, in shared preferences.
 */
public class PairedRecoder {
    private static final String PREFS = "cn.renrador.pen.paired";
    private static SharedPreferences preferences;

    /**
     * Called by the pen service when it starts; before that nothing is stored.
     */
    public static void init(Context context) {
        // Taking the application context keeps the static field from holding a shorter-lived
        // context.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(String address, String name, int deviceVersion, String firmwareVer) {
        // A null address is skipped because it would be the preference key.
        if (preferences == null || address == null) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("name", name);
            record.put("deviceVersion", deviceVersion);
            record.put("firmwareVer", firmwareVer);
            record.put("pairedAt", System.currentTimeMillis());
            // The address is the key, so saving the same pen again replaces its earlier record;
            // apply writes to disk in the background.
            preferences.edit().putString(address, record.toString()).apply();
        } catch (JSONException e) {
            // Only strings and numbers are put: cannot happen.
        }
    }
}
