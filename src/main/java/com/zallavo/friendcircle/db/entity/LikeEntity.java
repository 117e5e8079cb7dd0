/*
 * Plain holder for one cached like row. MomentDetailsInfoEntity.getLikes selects these rows by
 * momentId and orders them by createdAt ascending, so the earliest like comes first.
 */
package com.zallavo.friendcircle.db.entity;

/**
 * A cached like of a moment.
 */
public class LikeEntity {
    private String id;
    private String momentId;
    /**
     * uid and name describe the user who liked; uid is a primitive long and is 0 when unset.
     */
    private long uid;
    private String name;
    private long createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
