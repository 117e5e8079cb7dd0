/*
 * Holds one entry of the related-comment inbox together with the moment content it points at. Each
 * entry carries the commenter or liker, an optional reply user and reply comment id, the comment
 * text and timestamps. status and type are read as flags by two checks, and identity is objectId
 * only, so the same entry arriving twice compares equal while an entry with a null id equals
 * nothing.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An entry of the related-comment inbox: someone commented on or liked one's moment. Type 1 is a
 * comment, any other type a like; status 1 means the comment, like or moment was deleted.
 */
public class RelatedCommentMsgInfo implements Serializable {
    private String objectId;
    private String momentId;
    private FdUserInfo author;
    private FdUserInfo reply;
    private String commentText;
    private String replyCommentId;
    private MomentContent momentContent;
    private long tm_sort;
    private long createdAt;
    private long updateAt;
    private int status;
    private int type;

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

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public MomentContent getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(MomentContent momentContent) {
        this.momentContent = momentContent;
    }

    public long getTm_sort() {
        return tm_sort;
    }

    public void setTm_sort(long tm_sort) {
        this.tm_sort = tm_sort;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only status 1 counts as deleted; 0, 2 or any other value reads as live.
     */
    public boolean isDeleteStatu() {
        return status == 1;
    }

    /**
     * Only type 1 is a comment; every other value, 0 included, is treated as a like.
     */
    public boolean isTypeComment() {
        return type == 1;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, as MomentsInfo does; a null objectId makes the result false even
        // against itself.
        return o instanceof RelatedCommentMsgInfo && objectId != null
                && TextUtils.equals(objectId, ((RelatedCommentMsgInfo) o).objectId);
    }

    @Override
    public int hashCode() {
        return objectId == null ? 0 : objectId.hashCode();
    }
}
