/*
 * Holds one feed moment and merges live updates into it. The moment's type is read from its
 * content and doubles as the feed's view type. update either takes over every field but the id
 * from a new or changed copy, or adds and removes single likes and comments on fresh copies of the
 * lists. Identity is the object id alone, for equals and hashCode alike.
 */
package com.zallavo.friendcircle.model;

import android.text.TextUtils;

import com.zallavo.kkbizbase.model.ImageImpl;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One moment: author, content, likes and comments. Two moments are equal when their ids are.
 */
public class MomentsInfo implements Serializable, MultiItemEntity {
    /**
     * The identity used by equals and hashCode; update never changes it.
     */
    private String objectId;
    private FdUserInfo author;
    private MomentContent content;
    private List<CommentInfo> commentList;
    private List<LikesInfo> likesList;
    private long createdAt;
    private long updateAt;
    private long tm_sort;
    private int status;

    public MomentsInfo() {
    }

    public MomentsInfo(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Returns the same value as getObjectId.
     */
    public String getMomentid() {
        return objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public FdUserInfo getAuthor() {
        return author;
    }

    public void setAuthor(FdUserInfo author) {
        this.author = author;
    }

    public MomentContent getContent() {
        return content;
    }

    public void setContent(MomentContent content) {
        this.content = content;
    }

    public String getText() {
        return content == null ? null : content.getText();
    }

    /** The moment type of the content (0 text, 1 pictures, 2 link, 3 video). */
    public int getType() {
        // A moment with no content counts as type 0.
        return content == null ? 0 : content.getMomentType();
    }

    /** The feed's view type: the moment type. */
    public int getItemType() {
        // The feed adapter picks the row layout from this value, so each moment type needs a
        // matching layout.
        return getType();
    }

    public List<ImageImpl> getPics() {
        return content == null ? null : content.getPics();
    }

    public ImageImpl getVideo() {
        return content == null ? null : content.getVideo();
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public List<LikesInfo> getLikesList() {
        return likesList;
    }

    public void setLikesList(List<LikesInfo> likesList) {
        this.likesList = likesList;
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

    public long getTm_sort() {
        return tm_sort;
    }

    public void setTm_sort(long tm_sort) {
        this.tm_sort = tm_sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Applies an update for this moment: a new or changed moment replaces the fields, and likes and
     * comments are added or removed by their ids.
     */
    public void update(MomentUpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }
        MomentsInfo newInfo = updateInfo.getMomentsInfo();
        // The newInfo != this test skips copying a moment onto itself. The fields are taken over
        // by reference, so the lists are then shared with newInfo until a like or comment below
        // replaces them.
        if ((updateInfo.isMomentAdded() || updateInfo.isMomentUpdated()) && newInfo != null && newInfo != this) {
            author = newInfo.author;
            content = newInfo.content;
            commentList = newInfo.commentList;
            likesList = newInfo.likesList;
            createdAt = newInfo.createdAt;
            updateAt = newInfo.updateAt;
            tm_sort = newInfo.tm_sort;
            status = newInfo.status;
        }
        LikesInfo like = updateInfo.getLikesInfo();
        if (like != null) {
            // The list is copied before it is changed, so a list shared with newInfo or another
            // holder is left as it was. A null list becomes an empty one, even when the update is
            // a removal.
            likesList = likesList == null ? new ArrayList<LikesInfo>() : new ArrayList<>(likesList);
            // Removing before adding keeps a repeated add from doubling an entry (matched by
            // LikesInfo's equals) and moves it to the end. A removal of an absent like leaves the
            // list's contents unchanged.
            likesList.remove(like);
            if (updateInfo.isLikeAdded()) {
                likesList.add(like);
            }
        }
        CommentInfo comment = updateInfo.getCommentInfo();
        if (comment != null) {
            commentList = commentList == null ? new ArrayList<CommentInfo>() : new ArrayList<>(commentList);
            // Same remove-then-add rule as for likes, matched by CommentInfo's equals.
            commentList.remove(comment);
            if (updateInfo.isCommentAdded()) {
                commentList.add(comment);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // A moment with a null id is never equal to anything, itself included.
        return o instanceof MomentsInfo && objectId != null && TextUtils.equals(objectId, ((MomentsInfo) o).objectId);
    }

    @Override
    public int hashCode() {
        // Null ids all hash to 0, consistent with equals.
        return objectId == null ? 0 : objectId.hashCode();
    }
}
