package com.quamenia.ad;

/**
 * A reply under a comment was liked (like true) or unliked; count is its new like count.
 */
public class RefreshPostLikeEvent {
    private final String commentId;
    private final String replyId;
    private final int count;
    private final boolean like;

    public RefreshPostLikeEvent(String commentId, String replyId, int count, boolean like) {
        this.commentId = commentId;
        this.replyId = replyId;
        this.count = count;
        this.like = like;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getCount() {
        return count;
    }

    public boolean isLike() {
        return like;
    }
}
