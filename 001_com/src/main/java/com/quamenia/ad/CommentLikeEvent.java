package com.quamenia.ad;

/**
 * A comment was liked (like true) or unliked; count is its new like count.
 */
public class CommentLikeEvent {
    private final String commentId;
    private final int count;
    private final boolean like;

    public CommentLikeEvent(String commentId, int count, boolean like) {
        this.commentId = commentId;
        this.count = count;
        this.like = like;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return like;
    }
}
