/*
 * Keeps two feature stores on one synchronized singleton. Network values are a plain map in which
 * the last set wins. Local values keep every localSet call in a list per key. localGet walks that
 * list in insertion order, asks the GetClientProperty callback for each property a condition
 * names, and returns the first value whose conditions all hold. Without a callback every condition
 * fails, so only values without conditions can match.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.GetClientProperty;
import com.drabefen.nativeapi.adaptor.LocalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's feature configuration. Network features are plain key/value pairs (set, get). Local
 * features hold, per key, values that apply under conditions on client properties; localGet gives
 * the first value, in the order set, whose conditions all match the properties the client reports
 * through its GetClientProperty.
 */
public class ConfigChannel {

    private static final ConfigChannel instance = new ConfigChannel();

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, List<LocalValue>> localValues = new LinkedHashMap<>();
    private GetClientProperty propInquiry;

    private ConfigChannel() {
    }

    public static ConfigChannel getInstance() {
        return instance;
    }

    public synchronized void setPropInquiryInterface(GetClientProperty propInquiry) {
        this.propInquiry = propInquiry;
    }

    /**
     * Replaces any earlier value for the key.
     */
    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    /** Drops the network features; local features stay. */
    public synchronized void clear() {
        values.clear();
    }

    /**
     * Adds a value for key that applies when every condition holds (no conditions: always).
     */
    public synchronized void localSet(String key, LocalConfig.Condition[] conditions, String value) {
        List<LocalValue> list = localValues.get(key);
        if (list == null) {
            list = new ArrayList<>();
            localValues.put(key, list);
        }
        // Appends rather than replaces, so setting the same key twice keeps both, and the first
        // one still wins when both match.
        list.add(new LocalValue(conditions, value));
    }

    /** Null when no value of key has all its conditions met. */
    public synchronized String localGet(String key) {
        List<LocalValue> list = localValues.get(key);
        if (list == null) {
            return null;
        }
        // Caches property answers for this call only, so a property named by several candidate
        // values is asked for once per localGet; a later call asks again.
        Map<String, String> properties = new HashMap<>();
        for (LocalValue localValue : list) {
            if (matches(localValue.conditions, properties)) {
                return localValue.value;
            }
        }
        return null;
    }

    public synchronized void localClear() {
        localValues.clear();
    }

    private boolean matches(LocalConfig.Condition[] conditions, Map<String, String> properties) {
        // Null and empty arrays both match, and null entries inside an array are skipped.
        if (conditions == null) {
            return true;
        }
        for (LocalConfig.Condition condition : conditions) {
            if (condition == null) {
                continue;
            }
            String property = condition.getProperty();
            if (!properties.containsKey(property)) {
                // A null answer is cached too, so a property the client does not know is not asked
                // for again within the same lookup.
                properties.put(property, propInquiry == null ? null : propInquiry.getPropertyValue(property));
            }
            String actual = properties.get(property);
            // Case is ignored, so a reported "Android" matches a condition value "android"; an
            // unknown property (null) never matches.
            if (actual == null || !actual.equalsIgnoreCase(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static final class LocalValue {
        final LocalConfig.Condition[] conditions;
        final String value;

        LocalValue(LocalConfig.Condition[] conditions, String value) {
            this.conditions = conditions;
            this.value = value;
        }
    }
}
