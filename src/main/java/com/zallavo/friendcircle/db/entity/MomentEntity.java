/*
 * Plain four-field holder that places a moment in one cached list. It carries no content of its
 * own, only the moment id, the owner of the list and the sort time, so the moment's details are
 * stored elsewhere under the same id.
 */
package com.zallavo.friendcircle.db.entity;

/**
 * A moment's place in one cached list: the feed (uid 0) or one user's moments (that uid). The key
 * (text) is "momentId#uid"; createdAt holds the sort time of the list.
 */
public class MomentEntity {
    /**
     * This is the key. For example, moment "abc" in uid 42's list gives "abc#42" and in the feed
     * "abc#0", so one moment can sit in both lists without a key clash.
     */
    private String text;
    private String id;
    private long uid;
    private long createdAt;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
