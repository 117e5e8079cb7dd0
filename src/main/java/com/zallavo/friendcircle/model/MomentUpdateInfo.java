/*
 * Describes a change as a set of optional parts, each filled through CircleUpdateBuilder, which
 * writes directly into one MomentUpdateInfo and returns that same object from build. Each part
 * pairs a payload with an added flag or an EUpdate value. The is... methods count a part as
 * present only when its payload is set, so an unset part reports neither added nor removed.
 */
package com.zallavo.friendcircle.model;

/**
 * One local change to the moments: a moment added, changed or deleted, a like or comment added or
 * removed, a related-comment notice added or removed. Several may travel in one update; each is
 * set through the builder.
 */
public class MomentUpdateInfo {
    private String momentId;
    private MomentsInfo momentsInfo;
    /**
     * Null when the update has no moment part, in which case all three isMoment checks return
     * false.
     */
    private EUpdate momentUpdate;
    private CommentInfo commentInfo;
    private boolean commentAdded;
    private LikesInfo likesInfo;
    private boolean likeAdded;
    private RelatedCommentMsgInfo relatedComment;
    private boolean relatedCommentAdded;

    public static CircleUpdateBuilder newBuilder() {
        return new CircleUpdateBuilder();
    }

    public String getMomentId() {
        return momentId;
    }

    public MomentsInfo getMomentsInfo() {
        return momentsInfo;
    }

    public boolean isMomentAdded() {
        return momentUpdate == EUpdate.ADD;
    }

    public boolean isMomentUpdated() {
        return momentUpdate == EUpdate.UPDATE;
    }

    public boolean isMomentDeleted() {
        return momentUpdate == EUpdate.DELETE;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public boolean isCommentAdded() {
        // commentAdded alone is not enough: with no comment set, both isCommentAdded and
        // isCommentRemoved return false.
        return commentInfo != null && commentAdded;
    }

    public boolean isCommentRemoved() {
        return commentInfo != null && !commentAdded;
    }

    public LikesInfo getLikesInfo() {
        return likesInfo;
    }

    public boolean isLikeAdded() {
        return likesInfo != null && likeAdded;
    }

    public boolean isLikeRemoved() {
        return likesInfo != null && !likeAdded;
    }

    public RelatedCommentMsgInfo getRelatedComment() {
        return relatedComment;
    }

    public boolean isRelatedCommentAdded() {
        // A related comment set with added false makes this return false, the same result as when
        // no related comment is set at all.
        return relatedComment != null && relatedCommentAdded;
    }

    public static class CircleUpdateBuilder {
        /**
         * Created once per builder and returned as is by build, so a setter called after build
         * changes the object already built, and building twice gives the same instance.
         */
        private final MomentUpdateInfo info = new MomentUpdateInfo();

        public CircleUpdateBuilder setMomentId(String momentId) {
            info.momentId = momentId;
            return this;
        }

        /**
         * setMoment does not fill momentId; callers that read getMomentId must also call
         * setMomentId.
         */
        public CircleUpdateBuilder setMoment(MomentsInfo momentsInfo, EUpdate update) {
            info.momentsInfo = momentsInfo;
            info.momentUpdate = update;
            return this;
        }

        /** added false: the comment was removed. */
        public CircleUpdateBuilder setComment(CommentInfo commentInfo, boolean added) {
            info.commentInfo = commentInfo;
            info.commentAdded = added;
            return this;
        }

        public CircleUpdateBuilder setLikes(LikesInfo likesInfo, boolean added) {
            info.likesInfo = likesInfo;
            info.likeAdded = added;
            return this;
        }

        public CircleUpdateBuilder setRelatedComment(RelatedCommentMsgInfo relatedComment, boolean added) {
            info.relatedComment = relatedComment;
            info.relatedCommentAdded = added;
            return this;
        }

        public MomentUpdateInfo build() {
            return info;
        }
    }
}
