/*
 * Wraps ConfigChannel's key-value store and remembers which keys were set through it, so getAll
 * can read back their current values. putAll and setConfig write to the channel and track the key;
 * remove and clear undo both. Local configs go through localSet and are not tracked. release drops
 * the singleton and the tracking but leaves the channel's values in place.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.LocalConfig;
import com.drabefen.nativeapi.interfaces.ConfigChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerCache {

    public static ServerCache instance;
    ConfigChannel configChannel = ConfigChannel.getInstance();

    public void putAll(Map<String, String> map) {
        for (String key : map.keySet()) {
            configChannel.set(key, map.get(key));
        }
        // Adds the keys to those already tracked; the caller's map is copied, not kept.
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        configMap.putAll(map);
    }

    /**
     * Replaces the local configs: applies every value of each LocalConfig, in list order, under its
     * code and conditions.
     */
    public void setLocalConfigs(ArrayList<LocalConfig> list) {
        // localClear runs first, so the list replaces all earlier local configs; an empty list
        // only clears.
        configChannel.localClear();
        for (int i = 0; i < list.size(); i++) {
            LocalConfig config = list.get(i);
            for (int j = 0; j < config.getValues().size(); j++) {
                LocalConfig.Value value = config.getValues().get(j);
                configChannel.localSet(config.getCode(), value.getConditions(), value.getValue());
            }
        }
    }

    public void setConfig(String key, String value) {
        configChannel.set(key, value);
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        if (configMap.containsKey(key)) {
            configMap.remove(key);
        }
        configMap.put(key, value);
    }

    /**
     * Null until some key has been tracked, and again after clear or release, unlike the empty map
     * left after removing every key. Values are read fresh from the channel, so a key changed
     * there since setConfig shows its new value.
     */
    public Map<String, String> getAll() {
        if (configMap == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : configMap.keySet()) {
            map.put(key, configChannel.get(key));
        }
        return map;
    }

    /**
     * Reads the channel directly, so keys that were never tracked are found too.
     */
    public String getConfig(String key) {
        return configChannel.get(key);
    }

    public void remove(String key) {
        configChannel.remove(key);
        if (configMap != null) {
            configMap.remove(key);
        }
    }

    public void clear() {
        configChannel.clear();
        configMap = null;
    }

    private Map<String, String> configMap = null;


    private ServerCache() {
    }


    public static ServerCache getInstance() {
        if (instance == null) {
            instance = new ServerCache();
        }
        return instance;
    }

    public void release() {
        instance = null;
        configMap = null;
    }
}
