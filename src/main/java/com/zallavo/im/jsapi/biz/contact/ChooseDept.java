/*
 * Holds one picked department as sent back to the page: its name, member count and id, the last
 * two as strings, with setters that return the same object so calls can be chained.
 */
package com.zallavo.im.jsapi.biz.contact;

public class ChooseDept {

    String name;

    String count;

    String id;

    public ChooseDept(String name, String count, String id) {
        this.name = name;
        this.count = count;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public ChooseDept setName(String name) {
        this.name = name;
        return this;
    }

    public String getCount() {
        return count;
    }

    public ChooseDept setCount(String count) {
        this.count = count;
        return this;
    }

    public String getId() {
        return id;
    }

    public ChooseDept setId(String id) {
        this.id = id;
        return this;
    }
}
