/*
 * Mutable holder for one search query: a key string, an integer type and a time. withKey and
 * withType set a field and return the same instance for chaining, while setTime returns nothing;
 * the no-argument constructor leaves key null and both numbers zero.
 */
package com.zallavo.im.ui.search.enums;

public class SearchCondition {
    
    private String key;
    private int type;
    private long time;

    public SearchCondition(long time,String key,int type){
        this.time = time;
        this.key = key;
        this.type = type;
    }
    public SearchCondition(){
    }

    public String getKey() {
        return key;
    }

    public SearchCondition withKey(String key) {
        this.key = key;
        return this;
    }

    public int getType() {
        return type;
    }

    public SearchCondition withType(int type) {
        this.type = type;
        return this;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
