/*
 * Plain holder of a name and its value, with public getters and setters. Nothing here checks
 * either field, and the empty constructor leaves both null until they are set.
 */
package com.zallavo.im.db.entity;

/**
 * One key/value pair that an IM web page stores through the JS API (biz.util.setItem/getItem);
 * table JS_API_ITEM, keyed by name.
 */
public class JsApiItem {
    private String name;
    private String value;

    public JsApiItem() {
    }

    public JsApiItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
