/*
 * Carries one editable personal-info field, taken from the "key" and "text" Intent extras, and
 * saves a new value through the contact provider's "editPersonalInfo" operation.
 */
package com.quaralia.app.mine;

import android.content.Context;
import android.content.Intent;

import com.quaralia.app.contract.KeyValueContract;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoPresenter implements KeyValueContract.Model {

    private String key;
    private String value;

    public PersonalInfoPresenter(Intent intent) {
        key = intent.getStringExtra("key");
        value = intent.getStringExtra("text");
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void requestSaveValue(Context context, String text, ResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        // Sends the Intent's key with the new text. The value field is not updated, so getValue
        // keeps returning the original text.
        map.put("method", "editPersonalInfo");
        map.put("key", key);
        map.put("value", text);
        PluginManager.getInstance().route(context, "contact.provider.serverOperation", map, callback);
    }
}
