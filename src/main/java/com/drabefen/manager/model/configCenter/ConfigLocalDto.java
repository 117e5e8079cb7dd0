/*
 * A serializable cache of the config center's local features together with the version they came
 * from. Each feature key maps to a list of candidates, and each candidate pairs a set of
 * conditions with a value. Choosing among the candidates is left to the code that reads them.
 */
package com.drabefen.manager.model.configCenter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Local features from the config center, cached in a file: per feature key, values with the
 * conditions under which each applies.
 */
public class ConfigLocalDto implements Serializable {

    private int featureVersion;
    /** Set by the server when the client's featureVersion is already the newest. */
    private boolean latest;
    /**
     * Null until it is set or deserialized.
     */
    private Map<String, List<ConditionAndValue>> features;

    public int getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(int featureVersion) {
        this.featureVersion = featureVersion;
    }

    public boolean isLatest() {
        return latest;
    }

    public void setLatest(boolean latest) {
        this.latest = latest;
    }

    public Map<String, List<ConditionAndValue>> getFeatures() {
        return features;
    }

    public void setFeatures(Map<String, List<ConditionAndValue>> features) {
        this.features = features;
    }

    /**
     * One candidate value for a feature, with the client conditions it depends on.
     */
    public static class ConditionAndValue implements Serializable {
        /** Client property name to the value it must have. */
        private Map<String, String> conditions;
        /** As parsed from JSON: a String, a Double or a Boolean. */
        private Object value;

        public Map<String, String> getConditions() {
            return conditions;
        }

        public void setConditions(Map<String, String> conditions) {
            this.conditions = conditions;
        }

        /**
         * Readers must check the type before using the value, since a JSON number arrives as a
         * Double; for example, 3 reads back as 3.0.
         */
        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
