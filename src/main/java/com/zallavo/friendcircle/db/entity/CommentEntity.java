/*
 * Holds one cached comment row in plain fields with getters and setters and no logic. A comment
 * belongs to the moment whose id is in momentId, and MomentDetailsInfoEntity.getComments reads
 * these rows for that moment, sorted by createdAt.
 */
package com.zallavo.friendcircle.db.entity;

/**
 * A cached comment of a moment.
 */
public class CommentEntity {
    private String id;
    private String momentId;
    private String content;
    private long authorUid;
    private String authorName;
    /**
     * replyUid is a primitive long, so it can never be null here; CommentInfo.isReply treats a
     * reply uid of 0 or less as no reply at all.
     */
    private long replyUid;
    private String replyName;
    /**
     * This is the sort key used by getComments, which lists older comments first; for example,
     * comments created at 50 and 100 come back in that order.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(long authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(long replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
