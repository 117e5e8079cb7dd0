/*
 * Holds one like, with the liking user as an FdUserInfo. Like CommentInfo, it bases equality on
 * objectId alone, so a like can be found or removed in a list by its id; an instance without an
 * objectId equals no object.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A like of a moment by one user.
 */
public class LikesInfo implements Serializable {
    private String objectId;
    private String momentsid;
    private long createdAt;
    private FdUserInfo user;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMomentsid() {
        return momentsid;
    }

    public void setMomentsid(String momentsid) {
        this.momentsid = momentsid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public FdUserInfo getUserInfo() {
        return user;
    }

    public void setUser(FdUserInfo user) {
        this.user = user;
    }

    /** The liking user's uid, 0 when the like has no user. */
    public long getUserid() {
        // Callers can compare this with a uid without a null check; a like with no user never
        // matches a positive uid.
        return user == null ? 0 : user.getUid();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LikesInfo && objectId != null && TextUtils.equals(objectId, ((LikesInfo) o).objectId);
    }

    @Override
    public int hashCode() {
        // Equal likes share an objectId and so share a hash code; every like without an id hashes
        // to 0.
        return objectId == null ? 0 : objectId.hashCode();
    }
}
