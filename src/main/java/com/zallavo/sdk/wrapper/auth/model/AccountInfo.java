/*
 * Holds switch settings parsed from a flat JSON object that maps each key to an integer in string
 * form, and keeps a separate string map that callers fill with putValue. The constructor creates
 * both maps and then calls fromJson. fromJson seeds the moments entry with NOT_PULL and then
 * stores ESrvSwitchProduct.valueFrom of each key's integer. Reads go through getProduct, which
 * turns an absent key into NO_VALUE.
 */
package com.zallavo.sdk.wrapper.auth.model;

import com.zallavo.libs.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {

    public static final String SWITCH_CONFIG_KEY = "switch_config_key";
    public static final String MOMENTS_KEY = "moments";

    private Map<String, ESrvSwitchProduct> switchProducts;
    private Map<String, String> customValues;

    public AccountInfo(String jsonString) {
        switchProducts = new HashMap<>();
        customValues = new HashMap<>();
        fromJson(jsonString);
    }

    /**
     * Any failure is caught and logged, such as null or malformed JSON or a value that is not an
     * integer. Keys visited before the failure keep their parsed products, and moments keeps
     * NOT_PULL unless the JSON already replaced it.
     */
    protected void fromJson(String jsonString) {
        try {
            initDefaults();
            final JSONObject jObj = new JSONObject(jsonString);
            Iterator<String> iterators = jObj.keys();
            while (iterators.hasNext()) {
                final String key = iterators.next();
                final int product = Integer.parseInt(jObj.optString(key));
                switchProducts.put(key, ESrvSwitchProduct.valueFrom(product));
            }
        } catch (Exception exp) {
            Logger.logError(SWITCH_CONFIG_KEY, " paser fail " + jsonString);
        }
    }

    public void putValue(String k, String v) {
        customValues.put(k, v);
    }

    public String getValue(String k) {
        return customValues.get(k);
    }

    private void initDefaults() {
        switchProducts.put(MOMENTS_KEY, ESrvSwitchProduct.NOT_PULL);
    }

    public boolean isMomentsOpen() {
        return getProduct(AccountInfo.MOMENTS_KEY).isOpen();
    }

    /**
     * Never returns null: any key that was not parsed yields NO_VALUE.
     */
    public ESrvSwitchProduct getProduct(String key) {
        final ESrvSwitchProduct product = switchProducts.get(key);
        return product == null ? ESrvSwitchProduct.NO_VALUE : product;
    }

    /**
     * Serializes only the switch map, without customValues; a JSONException gives an empty string.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> products = switchProducts.keySet();
            for (String productKey : products) {
                jsonObject.put(productKey, switchProducts.get(productKey));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
