/*
 * Serializable data holder for one local feature: a code, and candidate values that each carry the
 * conditions under which they apply. It has no logic. The list and the condition arrays start
 * empty, never null, unless a setter is given null.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A locally configured feature: its code and the values it takes, each under a set of conditions
 * (property = value) that the native config layer matches.
 */
public class LocalConfig implements Serializable {

    private String code;
    /**
     * Starts empty, so a new config can be filled through getValues().add without calling the
     * setter; the getter returns the list itself, not a copy.
     */
    private ArrayList<Value> values = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<Value> getValues() {
        return values;
    }

    public void setValues(ArrayList<Value> values) {
        this.values = values;
    }

    public static class Value implements Serializable {
        private String value;
        /**
         * An empty array means no conditions, and ConfigChannel's matching treats that, like null,
         * as always applying.
         */
        private Condition[] conditions = new Condition[0];

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Condition[] getConditions() {
            return conditions;
        }

        public void setConditions(Condition[] conditions) {
            this.conditions = conditions;
        }
    }

    public static class Condition implements Serializable {
        private String property;
        /**
         * ConfigChannel compares this value with the reported property value ignoring case, so
         * "ON" matches "on".
         */
        private String value;

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
