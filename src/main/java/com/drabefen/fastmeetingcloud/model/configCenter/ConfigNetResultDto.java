/*
 * Parsed network-feature answer plus a lookup-map view of it.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The config center's network features: a list of key and value pairs that the engine reads
 * through ServerCache.
 */
public class ConfigNetResultDto {
    private int resCode;
    private List<Feature> result;

    public int getResCode() {
        return resCode;
    }

    /**
     * Builds a new map on each call. Entries with a null code are skipped, null values are kept,
     * and a repeated code keeps the last value: [a=1, a=2] gives a=2.
     */
    public Map<String, String> resultToMap() {
        Map<String, String> map = new HashMap<>();
        if (result != null) {
            for (Feature feature : result) {
                if (feature.code != null) {
                    map.put(feature.code, feature.value);
                }
            }
        }
        return map;
    }

    /**
     * Private fields; Gson fills them and the outer class reads them directly.
     */
    public static class Feature {
        private String code;
        private String value;
    }
}
