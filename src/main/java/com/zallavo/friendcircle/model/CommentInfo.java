/*
 * Holds a comment as the app passes it around, with the author and the replied-to user as
 * FdUserInfo objects, and bases identity on the server object id alone. Two instances with the
 * same objectId are equal whatever their content, so list and set lookups find a comment by its
 * id. An instance without an objectId is equal to no object, itself included.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A comment on a moment; a reply when reply is set. Its id is the server's object id.
 */
public class CommentInfo implements Serializable {
    private String objectId;
    private String momentId;
    private String content;
    private FdUserInfo author;
    private FdUserInfo reply;
    private long createdAt;
    private int status;

    /**
     * Returns the same value as getObjectId, under another name.
     */
    public String getCommentid() {
        return objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FdUserInfo getAuthor() {
        return author;
    }

    public void setAuthor(FdUserInfo author) {
        this.author = author;
    }

    public FdUserInfo getReply() {
        return reply;
    }

    public void setReply(FdUserInfo reply) {
        this.reply = reply;
    }

    /**
     * A reply needs a reply user with a positive uid; for example, reply set to new FdUserInfo(0,
     * "x") still counts as a plain comment.
     */
    public boolean isReply() {
        return reply != null && reply.getUid() > 0;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        // objectId must be non-null on this side, and TextUtils.equals then treats a null objectId
        // on the other side as unequal.
        return o instanceof CommentInfo && objectId != null && TextUtils.equals(objectId, ((CommentInfo) o).objectId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal comments share an objectId and so share a hash code, and every
        // comment without an id hashes to 0.
        return objectId == null ? 0 : objectId.hashCode();
    }
}
